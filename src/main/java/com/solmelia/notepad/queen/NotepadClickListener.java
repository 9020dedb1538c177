package com.solmelia.notepad.queen;

import android.content.Intent;
import android.view.View;

import com.solmelia.notepad.queen.notepad.NotepadActivity;

/**
 * The home screen's notepad button: opens the list of notes.
 */
class NotepadClickListener implements View.OnClickListener {
	final MainActivity activity;

	NotepadClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, NotepadActivity.class));
	}
}
