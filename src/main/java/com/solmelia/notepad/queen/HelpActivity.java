/*
 * Shows a full-screen help page from the bundled html/help_girl.html in a WebView with a
 * transparent background; both the back button and the back key close it, and analytics pause and
 * resume with the activity.
 */
package com.solmelia.notepad.queen;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.analytics.AnalyticsTracker;
import com.umeng.analytics.MobclickAgent;

public class HelpActivity extends BaseActivity {
	
	private WebView helpView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.help_activity);
		
		helpView = (WebView)findViewById(R.id.webView);
		helpView.setBackgroundColor(Color.TRANSPARENT); //设置背景色
		// Overview mode makes the WebView zoom out so the page width fits the screen.
		helpView.getSettings().setLoadWithOverviewMode(true);
		helpView.loadUrl("file:///android_asset/html/help_girl.html");
	}
	
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:{
			this.finish();
			break;
		}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(this);
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this);
		MobclickAgent.onPause(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key goes to the default handling, which finishes the activity; every other
		// key returns false here.
		boolean isHandled = false;
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			isHandled = super.onKeyDown(keyCode, event); // 返回
			break;
		}
		}
		return isHandled;
	}
}
