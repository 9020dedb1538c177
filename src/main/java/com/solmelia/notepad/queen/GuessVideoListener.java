package com.solmelia.notepad.queen;

import android.view.View;

import com.solmelia.notepad.queen.view.VideoSurfaceView;

/**
 * After a guess-candy round's video: the idle loop again, the result hidden and the controls
 * shown.
 */
class GuessVideoListener implements VideoSurfaceView.VideoStateListener {
	final GuessCandyActivity activity;

	GuessVideoListener(GuessCandyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoFinished() {
		if (!activity.videoView.isCurrentVideo("cai-kaichang.mp4")) {
			activity.videoView.play(true, "cai0.mp4", true);
			activity.resultImage.setVisibility(View.INVISIBLE);
			activity.setControlsVisibility(View.VISIBLE);
		}
	}
}
