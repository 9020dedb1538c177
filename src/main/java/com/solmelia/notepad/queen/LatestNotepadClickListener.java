/*
 * Opens the newest note when the home screen's latest-note title is tapped. It queries every note,
 * takes the last row, and copies its columns into the extras NotepadCheckActivity reads.
 */
package com.solmelia.notepad.queen;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.solmelia.notepad.queen.notepad.NoteDbHelper;
import com.solmelia.notepad.queen.notepad.NotepadActivity;
import com.solmelia.notepad.queen.notepad.NotepadCheckActivity;

/**
 * The newest note's title on the home screen: opens that note read-only, or the list when no note
 * is saved.
 */
class LatestNotepadClickListener implements View.OnClickListener {
	final MainActivity activity;

	LatestNotepadClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NoteDbHelper database = new NoteDbHelper(activity);
		database.openDatabase();
		Cursor cursor = database.findAllNotes();
		Intent intent = new Intent();
		// findAllNotes orders by _id, so the last row holds the highest id; on an empty table
		// moveToLast is false.
		if (cursor.moveToLast()) {
			// the extras NotepadActivity.onListItemClick passes
			intent.putExtra("state", 0);
			intent.putExtra("id", cursor.getString(cursor.getColumnIndex("_id")));
			intent.putExtra("title", cursor.getString(cursor.getColumnIndex("title")));
			intent.putExtra("time", cursor.getString(cursor.getColumnIndex("time")));
			intent.putExtra("content", cursor.getString(cursor.getColumnIndex("content")));
			intent.setClass(activity, NotepadCheckActivity.class);
		} else {
			intent.setClass(activity, NotepadActivity.class);
		}
		// The values are already copied into the intent as strings, so the cursor and database are
		// closed before the next screen starts.
		cursor.close();
		database.closeDatabase();
		activity.startActivity(intent);
	}
}
