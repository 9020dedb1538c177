/*
 * Creates the notes table, record, with an autoincrement _id plus title, content and time columns,
 * when SQLiteOpenHelper first creates the database.
 */
package com.solmelia.notepad.queen.notepad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotepadSqliteHelper extends SQLiteOpenHelper {
	// 表名
	private String tableName = "record";
	private Context context = null;

	// 创建数据库表的语句
	private String createTableSql = "create table if not exists "
			+ tableName
			+ "(_id integer primary key autoincrement, title varchar,"
			+ "content text,time varchar)";

	// 构造函数
	public NotepadSqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
		int version) {
		// Name, factory and version go straight to SQLiteOpenHelper, which calls onCreate when the
		// database file is first created.
		super(context, name, factory, version);
	}

	// 当数据库创建时被调用
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 执行建表操作
		db.execSQL(createTableSql);
	}

	// 当数据库升级时被调用
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
