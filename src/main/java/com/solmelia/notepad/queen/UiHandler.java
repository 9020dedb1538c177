package com.solmelia.notepad.queen;

import android.os.Handler;

/**
 * Handed to DressUpActivity's SMS billing listener; nothing sends it a message.
 */
class UiHandler extends Handler {
	final DressUpActivity activity;

	UiHandler(DressUpActivity activity) {
		this.activity = activity;
	}
}
