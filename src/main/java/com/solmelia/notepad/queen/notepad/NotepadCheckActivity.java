/*
 * Shows one note read-only from the id, title, time and content in its intent, with ruled lines
 * drawn by a LineView added to the root layout. Whenever window focus changes, it measures the
 * content TextView and rebuilds the lines to match its line count, line height and right edge. Its
 * edit button passes the same fields on to the editor through CheckEditClickListener.
 */
package com.solmelia.notepad.queen.notepad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmelia.notepad.queen.R;
import com.umeng.analytics.MobclickAgent;
import com.analytics.AnalyticsTracker;

/**
 * 便签内容显示类
 */
public class NotepadCheckActivity extends Activity {
	//内容框的右边界
	int right;
	//总行数
	int lineCount;
	//一行的高度
	int height;
	private TextView title = null;
	private TextView content = null;
	private TextView time = null;

	/**
	 * This screen reads nothing from the database itself; only CheckEditClickListener opens and
	 * closes it.
	 */
	NoteDbHelper database = null;
	/**
	 * The note fields exactly as received, kept so CheckEditClickListener can forward them.
	 */
	String theNoteId;
	String theTitle;
	String theTime;
	String theContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.check_notepad);
		database = new NoteDbHelper(this);
		this.title = (TextView) this.findViewById(R.id.checkTitle);
		this.content = (TextView) this.findViewById(R.id.checkContent);
		this.time = (TextView) this.findViewById(R.id.checkTime);

		// 取得封装便签信息的Intent
		Intent intent = this.getIntent();

		theNoteId = intent.getStringExtra("id");
		theTitle = intent.getStringExtra("title");
		theTime = intent.getStringExtra("time");
		theContent = intent.getStringExtra("content");

		// time holds epoch milliseconds as text; a missing or non-numeric value throws here and
		// the screen does not start.
		String sysTime = DateFormat.format("yyyy-MM-dd kk:mm:ss",
				Long.parseLong(theTime)).toString();
		// 显示封装便签信息的TextView
		this.title.setText(theTitle);
		this.time.setText(sysTime);
		this.content.setText(theContent);
		
		((Button) findViewById(R.id.notepad_fanhuicheck_image))
				.setOnClickListener(new CheckBackClickListener(this));
		((Button) findViewById(R.id.notepad_bianji))
				.setOnClickListener(new CheckEditClickListener(this));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		int[] locations = new int[2];
		content.getLocationOnScreen(locations);
		right = content.getRight();
		// Line count and height are only meaningful after layout, which is why measuring waits for
		// focus instead of running in onCreate.
		lineCount = content.getLineCount();
		height = content.getLineHeight();
		// Also runs when focus is lost, so the lines are rebuilt on every change.
		drawLines();
	}

	private LineView myLineView;

	private void drawLines(){
		LinearLayout layout=(LinearLayout) findViewById(R.id.root_check);
		// Lines span from x 0 to the content's right edge and are spaced one content line apart.
		// The lines from an earlier focus change give way to the new ones.
		layout.removeView(myLineView);
		myLineView=new LineView(this, lineCount, height, right);
		// Minimum sizes are given in pixels.
		myLineView.setMinimumHeight(500);
		myLineView.setMinimumWidth(300);
		myLineView.invalidate();
		layout.addView(myLineView);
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
}
