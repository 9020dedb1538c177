package com.solmelia.notepad.queen;

import android.os.Handler;

/**
 * DressUpActivity's handler; nothing sends it a message.
 */
class HandlerCallback extends Handler {
	final DressUpActivity activity;

	HandlerCallback(DressUpActivity activity) {
		this.activity = activity;
	}
}
