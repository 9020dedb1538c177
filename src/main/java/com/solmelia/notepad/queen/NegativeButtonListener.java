package com.solmelia.notepad.queen;

import android.app.Dialog;

/**
 * The exit dialog's cancel button: dismisses the dialog.
 */
class NegativeButtonListener extends CancelListener {

	NegativeButtonListener(MainActivity activity, Dialog dialog) {
		super(activity, dialog);
	}
}
