package com.solmelia.notepad.queen;

import android.view.View;

import com.solmelia.notepad.queen.view.VideoSurfaceView;

/**
 * After an outfit's video: the second stage begins and the button layout shows.
 */
class VideoCallback2 implements VideoSurfaceView.VideoStateListener {
	final DressUpActivity activity;

	VideoCallback2(DressUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoFinished() {
		if (!activity.videoView.isCurrentVideo("fu-kaichang.mp4")) {
			activity.secondStage = true;
			activity.setButtonLayoutVisible(View.VISIBLE);
		}
	}
}
