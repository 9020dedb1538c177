package com.solmelia.notepad.queen;

import android.app.Dialog;

/**
 * The fruit prompt's cancel button: dismisses the prompt.
 */
class CancelDialogListener extends CancelListener {

	CancelDialogListener(FruitActivity activity, Dialog dialog) {
		super(activity, dialog);
	}
}
