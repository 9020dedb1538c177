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
			// Reads the row at the long-pressed position from the list's cursor.
			activity.cursor.moveToPosition(position);
			// 将数据封装入Intent
			Intent mintent = new Intent();
			String noteId = activity.cursor.getString(activity.cursor.getColumnIndex("_id"));
			mintent.putExtra("id", noteId);
			// State 2 makes the edit screen prefill its fields and update the note whose id goes
			// in the id extra.
			mintent.putExtra("state", 2);
			mintent.putExtra("title", activity.cursor
					.getString(activity.cursor.getColumnIndex("title")));
			mintent.putExtra("time", activity.cursor.getString(activity.cursor
					.getColumnIndex("time")));
			mintent.putExtra("content", activity.cursor
					.getString(activity.cursor.getColumnIndex("content")));
			mintent.setClass(activity, NotepadEditActivity.class);
			activity.startActivity(mintent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.database.closeDatabase();
		activity.dialog.dismiss();
	}
}
