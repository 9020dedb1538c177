package com.solmelia.notepad.queen;

import android.os.Handler;

/**
 * MainActivity's handler; nothing sends it a message.
 */
class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}
}
