/*
 * Shows every stored note as a list of titles and times and sends taps to the other note screens.
 * loadNotes opens the database, replaces the shared cursor with all notes, copies titles and times
 * into new lists and installs a new adapter. It runs on create and again on every resume, so
 * coming back from the editor refreshes the list. A tap opens the viewer, and a long press shows a
 * dialog whose delete, edit and view listeners read this activity's cursor, dialog and database
 * fields directly.
 */
package com.solmelia.notepad.queen.notepad;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.solmelia.notepad.queen.R;
import com.solmelia.notepad.queen.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.analytics.AnalyticsTracker;

import java.util.ArrayList;

public class NotepadActivity extends ListActivity implements AbsListView.OnScrollListener {

	/**
	 * Opened and closed around each batch of reads or writes, here and in the dialog listeners.
	 */
	NoteDbHelper database = null;
	/**
	 * Holds all notes in list order, so cursor row i is list row i; each loadNotes closes and
	 * replaces it.
	 */
	Cursor cursor = null;
	/**
	 * Rebuilt as new lists on each loadNotes, so the adapter built with them has to be replaced as
	 * well.
	 */
	ArrayList<String> titles;
	ArrayList<String> times;
	private View longClickView;
	private Button deleteButton;
	private Button checkButton;
	private Button modifyButton;
	private ListView listView;
	public class DeleteButtonNoopListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
		}
	}
	
	public class CheckButtonNoopListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
		}
	}
	
	public class ModifyButtonNoopListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main);
		longClickView = getLayoutInflater().inflate(R.layout.long_click, null);
		deleteButton = (Button) longClickView.findViewById(R.id.deleteRecordButton);  
		checkButton = (Button) longClickView.findViewById(R.id.checkRecordButton);  
		modifyButton = (Button) longClickView.findViewById(R.id.modifyRecordButton);
		
		// The helper must exist before loadNotes, which opens it immediately.
		database = new NoteDbHelper(this);
		listView = getListView();
		// 把所存放的便签信息显示在ListView上
		this.loadNotes();

		listView.setOnScrollListener(this);
		deleteButton.setOnClickListener(new DeleteButtonNoopListener());  
        checkButton.setOnClickListener(new CheckButtonNoopListener());  
        modifyButton.setOnClickListener(new ModifyButtonNoopListener());  
		listView.setOnItemLongClickListener(new NoteLongClickListener(this));
		
		((Button) findViewById(R.id.notepad_fanhui_image))
				.setOnClickListener(new BackClickListener(this));
		((Button) findViewById(R.id.btn_notepad_add))
				.setOnClickListener(new AddNoteClickListener(this));
	}

	/**
	 * Recreated on each loadNotes; DeleteClickListener calls notifyDataSetChanged on it before it
	 * reloads.
	 */
	NoteListAdapter adapter;

	// 把所存放的便签信息显示在ListView上
	public void loadNotes() {
		database.openDatabase();

		// 调用findAllNotes()方法取得所有的便签信息
		if (cursor != null) {
			// Closing the previous cursor before replacing it keeps each reload, which happens on
			// every resume, from leaving one open.
			cursor.close();
		}
		cursor = database.findAllNotes();
		// On an empty result this move fails, but countRecord is then 0, so the loop never reads.
		cursor.moveToFirst();

		int countRecord = cursor.getCount();
		titles = new ArrayList<String>();
		times = new ArrayList<String>();

		// With 3 notes the loop reads rows 0, 1 and 2, so titles.get(i) and cursor row i describe
		// the same note.
		for (int i = 0; i < countRecord; i++) {
			// 取得便签的标题
			String title = cursor.getString(cursor.getColumnIndex("title"));
			// 取得便签的时间
			String time = cursor.getString(cursor.getColumnIndex("time"));

			titles.add(title);
			times.add(time);

			// 游标下移
			cursor.moveToNext();
		}
		
		// The cursor is kept open after this, because taps later move it and read from it by
		// position.
		database.closeDatabase();
		// A new adapter is needed because titles and times are now new list objects.
		adapter = new NoteListAdapter(this, titles, times);
		setListAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		// loadNotes in onCreate has already set the cursor by the time this runs.
		cursor.close();
		super.onDestroy();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Set by NoteLongClickListener before showItemDialog; the dialog listeners get the position as
	 * a parameter rather than reading this field.
	 */
	int selectedPosition;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * The dialog from the latest long press; the delete, edit and view listeners dismiss it after
	 * they act, and each showItemDialog replaces it.
	 */
	Dialog dialog;

	/**
	 * Each dialog button gets its own listener bound to item, the list position that was
	 * long-pressed.
	 */
	public void showItemDialog(int item) {
		View view = getLayoutInflater().inflate(
				R.layout.layout_dialog_notepad_long, null);
		dialog = new CustomDialog(this, view, R.style.mydialog_notepad);
		dialog.show();

		Button btn_delete = (Button) view.findViewById(R.id.long_delete);
		Button btn_modify = (Button) view.findViewById(R.id.long_Modify);
		Button btn_check = (Button) view.findViewById(R.id.long_Check);

		btn_delete.setOnClickListener(new DeleteClickListener(this,
				item));
		btn_modify.setOnClickListener(new ModifyClickListener(this,
				item));

		btn_check.setOnClickListener(new CheckClickListener(this,
				item));
	}

	private int initialPosition = -1;

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The list position equals the cursor row because loadNotes built the list in cursor
		// order.
		cursor.moveToPosition(position);
		// 将数据封装入Intent
		Intent intent = new Intent();
		// The viewer does not read this state, unlike the editor, which inserts on 1 and updates
		// on 2.
		intent.putExtra("state", 0);
		intent.putExtra("id", cursor.getString(cursor.getColumnIndex("_id")));
		intent.putExtra("title",
				cursor.getString(cursor.getColumnIndex("title")));
		intent.putExtra("time", cursor.getString(cursor.getColumnIndex("time")));
		intent.putExtra("content",
				cursor.getString(cursor.getColumnIndex("content")));
		// 关闭数据库
		database.closeDatabase();
		// 通过Intent对象启动另外一个Activity
		intent.setClass(NotepadActivity.this, NotepadCheckActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key reaches the default handling; any other key returns false without
		// calling super.
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	
	@Override  
    protected void onResume() {
	    super.onResume();
	    // The resume calls to both analytics trackers pair with the pause calls in onPause.
	    AnalyticsTracker.onResume(this);
	    MobclickAgent.onResume(this);
	    // Reloading on every resume picks up notes added, edited or deleted in the other screens;
	    // on first start the notes are read twice, once here and once in onCreate.
	    loadNotes();
    }
	   
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPause(this);
        MobclickAgent.onPause(this);
    }

}
