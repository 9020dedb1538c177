package com.solmelia.notepad.queen;

import android.os.Handler;

/**
 * Handed to MainActivity's SMS billing listener; nothing sends it a message.
 */
class PurchaseHandler extends Handler {
	final MainActivity activity;

	PurchaseHandler(MainActivity activity) {
		this.activity = activity;
	}
}
