/*
 * A dialog button's listener that dismisses the dialog it was built with when clicked.
 */
package com.solmelia.notepad.queen;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * A dialog's cancel button: dismisses the dialog.
 */
class CancelListener implements View.OnClickListener {
	/**
	 * Kept but unused here; onClick only needs the dialog.
	 */
	final Activity activity;
	final Dialog dialog;

	CancelListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
