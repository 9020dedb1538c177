package com.solmelia.notepad.queen.notepad;

import android.view.View;

class EditBackClickListener implements View.OnClickListener {
	final NotepadEditActivity activity;

	EditBackClickListener(NotepadEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Acts like the Back key: saves any non-empty input, then closes.
		activity.saveNote();
		activity.finish();
	}
}
