package com.solmelia.notepad.queen;

import android.os.Handler;

/**
 * Handed to FruitActivity's SMS billing listener; nothing sends it a message.
 */
class PurchaseHandler2 extends Handler {
	final FruitActivity activity;

	PurchaseHandler2(FruitActivity activity) {
		this.activity = activity;
	}
}
