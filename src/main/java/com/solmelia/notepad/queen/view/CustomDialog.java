package com.solmelia.notepad.queen.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog in the given style that shows the given view.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, View view, int style) {
		super(context, style);
		setContentView(view);
	}
}
