package com.solmelia.notepad.queen.notepad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes the notes in NotepadSqliteHelper's record table. time holds
 * System.currentTimeMillis() as text, set on insert and on update.
 */
public class NoteDbHelper {
	private static final String TABLE = "record";
	private final NotepadSqliteHelper helper;
	private SQLiteDatabase db;

	public NoteDbHelper(Context context) {
		helper = new NotepadSqliteHelper(context, "notepad.db", null, 1);
	}

	public void openDatabase() {
		db = helper.getWritableDatabase();
	}

	public void closeDatabase() {
		helper.close();
	}

	/**
	 * Every note, oldest first.
	 */
	public Cursor findAllNotes() {
		return db.query(TABLE, null, null, null, null, null, "_id");
	}

	public void insertNote(String title, String content) {
		db.insert(TABLE, null, values(title, content));
	}

	public void updateNote(int id, String title, String content) {
		db.update(TABLE, values(title, content), "_id = ?", new String[] { String.valueOf(id) });
	}

	public void deleteNote(long id) {
		db.delete(TABLE, "_id = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * @return 1 when a note is saved, else 0
	 */
	public int getStatus() {
		return DatabaseUtils.queryNumEntries(db, TABLE) > 0 ? 1 : 0;
	}

	private static ContentValues values(String title, String content) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("content", content);
		values.put("time", String.valueOf(System.currentTimeMillis()));
		return values;
	}
}
