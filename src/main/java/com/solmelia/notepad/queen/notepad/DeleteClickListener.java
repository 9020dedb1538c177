/*
 * Deletes the note at a list row chosen from the long-press dialog, then rebuilds the list from
 * the database and closes the dialog.
 */
package com.solmelia.notepad.queen.notepad;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final NotepadActivity activity;

	private final int position;

	DeleteClickListener(NotepadActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.database.openDatabase();
		try {
			activity.cursor.moveToPosition(position);
			// The _id is read as text and parsed to a long for deleteNote; a parse failure goes to
			// the catch below.
			activity.database.deleteNote(Long.parseLong(activity.cursor
					.getString(activity.cursor
							.getColumnIndex("_id"))));
			activity.titles.clear();// 清空titles的内容  
			activity.times.clear();
			activity.adapter.notifyDataSetChanged();
			// 重新加载一次NotepadActivity所示的首页视图
			activity.loadNotes();
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.database.closeDatabase();
		activity.dialog.dismiss();
	}

}
