/*
 * Closes the note list activity when the back button it is attached to is clicked.
 */
package com.solmelia.notepad.queen.notepad;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final NotepadActivity activity;

	BackClickListener(NotepadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
