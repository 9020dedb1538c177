package com.solmelia.notepad.queen;

import android.app.Dialog;
import android.view.View;

/**
 * The fruit prompt's ok button: dismisses the prompt and buys the fruit.
 */
class ConfirmFruitListener implements View.OnClickListener {
	final FruitActivity activity;
	private final int fruit;
	private final Dialog dialog;

	ConfirmFruitListener(FruitActivity activity, int fruit, Dialog dialog) {
		this.activity = activity;
		this.fruit = fruit;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.buyAndPlayFruit(fruit);
	}
}
