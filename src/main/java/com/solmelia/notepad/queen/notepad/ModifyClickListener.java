/*
 * Handles the edit button in the long-press dialog for one list row. It copies that row's id,
 * title, time and content from the list activity's cursor into an intent with state 2, so the
 * editor updates the existing note instead of inserting one.
 */
package com.solmelia.notepad.queen.notepad;

import android.content.Intent;
import android.view.View;

class ModifyClickListener implements View.OnClickListener {
	final NotepadActivity activity;

	private final int position;

	ModifyClickListener(NotepadActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.database.openDatabase();
		try {
			// The position must match a cursor row; loadNotes builds the list in cursor order, so
			// list index and cursor row refer to the same note.
			activity.cursor.moveToPosition(position);
			// 将数据封装入Intent
			Intent intent = new Intent();
			String noteId = activity.cursor.getString(activity.cursor.getColumnIndex("_id"));
			intent.putExtra("id", noteId);
			intent.putExtra("state", 2);
			intent.putExtra("title", activity.cursor
					.getString(activity.cursor.getColumnIndex("title")));
			intent.putExtra("time", activity.cursor.getString(activity.cursor
					.getColumnIndex("time")));
			intent.putExtra("content", activity.cursor
					.getString(activity.cursor.getColumnIndex("content")));
			intent.setClass(activity, NotepadEditActivity.class);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.database.closeDatabase();
		activity.dialog.dismiss();
	}
}
