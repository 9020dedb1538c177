/*
 * Handles the view button in the long-press dialog for one list row. It reads that row's id,
 * title, time and content from the list activity's shared cursor and opens the read-only note
 * screen with them. It then closes the database and dismisses the dialog.
 */
package com.solmelia.notepad.queen.notepad;

import android.content.Intent;
import android.view.View;

class CheckClickListener implements View.OnClickListener {
	final NotepadActivity activity;

	private final int position;

	CheckClickListener(NotepadActivity activity, int position) {
		this.activity = activity;
		// The position is a list index, which matches the cursor row because loadNotes fills the
		// list in cursor order.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.database.openDatabase();
		try {
			// 游标移动到指定位置
			activity.cursor.moveToPosition(position);
			// 将数据封装入Intent
			Intent intent = new Intent();
			intent.putExtra("id", activity.cursor.getString(activity.cursor.getColumnIndex("_id")));
			intent.putExtra("title", activity.cursor
					.getString(activity.cursor.getColumnIndex("title")));
			intent.putExtra("time", activity.cursor.getString(activity.cursor
					.getColumnIndex("time")));
			intent.putExtra("content", activity.cursor
					.getString(activity.cursor.getColumnIndex("content")));

			intent.setClass(activity, NotepadCheckActivity.class);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when reading the cursor throws, because the exception is caught above.
		activity.database.closeDatabase();
		activity.dialog.dismiss();
	}
}
