/*
 * Closes the read-only note screen when its back button is clicked, without touching the database.
 */
package com.solmelia.notepad.queen.notepad;

import android.view.View;

class CheckBackClickListener implements View.OnClickListener {
	final NotepadCheckActivity activity;

	CheckBackClickListener(NotepadCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
