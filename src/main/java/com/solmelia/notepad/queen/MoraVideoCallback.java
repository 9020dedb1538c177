package com.solmelia.notepad.queen;

import android.view.View;

import com.solmelia.notepad.queen.view.VideoSurfaceView;

/**
 * After a mora round's video: the idle loop again, the result hidden and the controls shown.
 */
class MoraVideoCallback implements VideoSurfaceView.VideoStateListener {
	final MoraActivity activity;

	MoraVideoCallback(MoraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoFinished() {
		if (!activity.videoView.isCurrentVideo("jian-kaichang.mp4")) {
			activity.videoView.play(true, "jian0.mp4", true);
			activity.resultImage.setVisibility(View.INVISIBLE);
			activity.setControlsVisibility(View.VISIBLE);
		}
	}
}
