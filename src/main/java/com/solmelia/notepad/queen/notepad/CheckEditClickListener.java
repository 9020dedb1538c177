/*
 * Moves from the read-only note screen to the editor. It forwards the note fields the viewer
 * already holds, with state 2 so the editor updates that note.
 */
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
			Intent intent = new Intent();
			intent.putExtra("id", activity.theNoteId);
			intent.putExtra("state", 2);
			intent.putExtra("title", activity.theTitle);
			intent.putExtra("time", activity.theTime);
			intent.putExtra("content", activity.theContent);
			intent.setClass(activity, NotepadEditActivity.class);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.database.closeDatabase();
		// Finishing the viewer keeps it from staying under the editor with fields that would be
		// out of date after the edit.
		activity.finish();
		
	}
}
