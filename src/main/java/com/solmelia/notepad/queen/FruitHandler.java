package com.solmelia.notepad.queen;

import android.os.Handler;

/**
 * FruitActivity's handler; nothing sends it a message.
 */
class FruitHandler extends Handler {
	final FruitActivity activity;

	FruitHandler(FruitActivity activity) {
		this.activity = activity;
	}
}
