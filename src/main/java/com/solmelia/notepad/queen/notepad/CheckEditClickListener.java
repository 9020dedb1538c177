package com.solmelia.notepad.queen.notepad;

import android.content.Intent;
import android.view.View;

class CheckEditClickListener implements View.OnClickListener{
	final NotepadCheckActivity activity;

	CheckEditClickListener(NotepadCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.database.openDatabase();
		try {
			// 将数据封装入Intent
			Intent myintent = new Intent();
			myintent.putExtra("id", activity.theNoteId);
			// Passes on the extras this view received and asks the edit screen to update that
			// note.
			myintent.putExtra("state", 2);
			myintent.putExtra("title", activity.theTitle);
			myintent.putExtra("time", activity.theTime);
			myintent.putExtra("content", activity.theContent);
			myintent.setClass(activity, NotepadEditActivity.class);
			activity.startActivity(myintent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.database.closeDatabase();
		// This view finishes, so leaving the editor returns to the list.
		activity.finish();
		
	}
}
