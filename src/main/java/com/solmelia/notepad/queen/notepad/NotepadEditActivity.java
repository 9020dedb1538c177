/*
 * Edits one note and writes it back on leaving. The intent's state decides the write: 1, also the
 * default when it is absent, inserts a new note, and 2 updates the note whose id came in the
 * intent and prefills its title and content. saveNote runs on the complete button, the back button
 * listener and the back key, each followed by finish, and writes nothing when both fields are
 * empty. An empty title with content is saved under a fixed default title.
 */
package com.solmelia.notepad.queen.notepad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solmelia.notepad.queen.R;
import com.umeng.analytics.MobclickAgent;
import com.analytics.AnalyticsTracker;

public class NotepadEditActivity extends Activity {

	private EditText titleEdit;
	private EditText contentEdit;
	private Button completeButton;

	/**
	 * Stays -1 until onCreate reads the intent; only 1 and 2 lead to a write in saveNote.
	 */
	private int state = -1;
	private NoteDbHelper database = null;
	/**
	 * Text form of the note's database id, parsed to an int for updateNote.
	 */
	String noteId;
	private String recordId = "";
	private String titleText = "";
	private String contentText = "";
	private String timeText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏幕
		setContentView(R.layout.edit_notepad);

		// 取得封装便签信息的Intent
		Intent intent = this.getIntent();
		// Defaults to 1, so an intent without a state opens a blank new note.
		state = intent.getIntExtra("state", 1);
		noteId = intent.getStringExtra("id");

		this.completeButton = (Button) this.findViewById(R.id.editComplete);
		this.titleEdit = (EditText) this.findViewById(R.id.editTitle);
		this.contentEdit = (EditText) this.findViewById(R.id.editContent);

		// 对Button添加单击事件
		this.completeButton.setOnClickListener(new SaveAndExitListener());

		// Only an update prefills the fields; a new note starts empty.
		if (state == 2) {
			recordId = intent.getStringExtra("_id");
			titleText = intent.getStringExtra("title");
			contentText = intent.getStringExtra("content");
			timeText = intent.getStringExtra("time");
			// 把封装便签内容的Intent取出并显示到EditText上
			this.titleEdit.setText(titleText);
			this.contentEdit.setText(contentText);
		}

		database = new NoteDbHelper(this);
		((Button) findViewById(R.id.notepad_fanhuiedit_image))
				.setOnClickListener(new EditBackClickListener(this));
	}

	@Override  
    protected void onResume() {
	    super.onResume();
	    AnalyticsTracker.onResume(this);
	    MobclickAgent.onResume(this);
    }
	   
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPause(this);
        MobclickAgent.onPause(this);
    }
	
	//点击时的事件
	public class SaveAndExitListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			saveNote();
			NotepadEditActivity.this.finish();
		}
	}

	// 通过重写此方法，在用户按下Back键的同时保存便签
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back saves and finishes, then returns true so the default back handling does not also
		// run; other keys return false without calling super.
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.saveNote();
			this.finish();
			result = true;
			break;
		}
		return result;
	}

	public void saveNote() {
		titleText = this.titleEdit.getText().toString();
		contentText = this.contentEdit.getText().toString();
		// Nothing is written when both fields are empty; for example, opening a new note and
		// backing out at once creates no row.
		if (!titleText.equals("") || !contentText.equals("")) {
			// An untitled note with content is stored under the fixed title below instead of an
			// empty string.
			if (titleText.equals("") && !contentText.equals("")) {
				try{
					database.openDatabase();
					if (state == 1) {
						database.insertNote("标题", contentText);
					} else if (state == 2) {
						// 执行更新操作
						database.updateNote(Integer.parseInt(noteId), "标题", contentText);
					}
					// When the write throws, the catch runs instead, so neither this close nor the
					// toast happens.
					database.closeDatabase();
					Toast.makeText(NotepadEditActivity.this, "已储存", Toast.LENGTH_SHORT)
							.show();
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				try{
					database.openDatabase();
					if (state == 1) {
						database.insertNote(titleText, contentText);
					} else if (state == 2) {
						// 执行更新操作
						database.updateNote(Integer.parseInt(noteId), titleText,
								contentText);
					}
					database.closeDatabase();
					Toast.makeText(NotepadEditActivity.this, "已储存", Toast.LENGTH_SHORT)
							.show();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
}
