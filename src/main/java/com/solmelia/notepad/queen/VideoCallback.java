package com.solmelia.notepad.queen;

import com.solmelia.notepad.queen.view.VideoSurfaceView;

/**
 * The home screen's video listener. Its only non-looping video is the opening, after which a tap
 * plays the idle loop through MainActivity.onClick, so the end needs nothing.
 */
class VideoCallback implements VideoSurfaceView.VideoStateListener {
	final MainActivity activity;

	VideoCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoFinished() {
	}
}
