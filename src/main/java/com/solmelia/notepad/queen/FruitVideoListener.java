package com.solmelia.notepad.queen;

import android.view.View;

import com.solmelia.notepad.queen.view.VideoSurfaceView;

/**
 * After a fruit's video: the idle loop again and the controls shown.
 */
class FruitVideoListener implements VideoSurfaceView.VideoStateListener {
	final FruitActivity activity;

	FruitVideoListener(FruitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoFinished() {
		activity.videoSurface.play(true, "shui0.mp4", true);
		activity.setControlsVisibility(View.VISIBLE);
	}
}
