/*
 * Starts the note editor from the list screen so a new note can be written.
 */
package com.solmelia.notepad.queen.notepad;

import android.content.Intent;
import android.view.View;

class AddNoteClickListener implements View.OnClickListener {
	final NotepadActivity activity;

	AddNoteClickListener(NotepadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				NotepadEditActivity.class);
		// State 1 makes NotepadEditActivity insert a new row when it saves, instead of updating
		// one.
		intent.putExtra("state", 1);
		activity.startActivity(intent);
	}
}
