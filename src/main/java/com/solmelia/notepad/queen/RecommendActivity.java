/*
 * Shows a bundled HTML page full screen with no title bar over a transparent background, offers a
 * back button, and reports resume and pause to both analytics libraries.
 */
package com.solmelia.notepad.queen;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.analytics.AnalyticsTracker;
import com.umeng.analytics.MobclickAgent;

/**
 * Recommendations: a local page with a back button.
 */
public class RecommendActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.recommend_activity);

		WebView recommendView = (WebView) findViewById(R.id.webView);
		// A transparent background lets whatever is behind the web view show around the page.
		recommendView.setBackgroundColor(Color.TRANSPARENT);
		// The page comes from the APK's assets/html folder.
		recommendView.loadUrl("file:///android_asset/html/recommend.html");
	}

	public void onClick(View v) {
		// Views other than backButton do nothing.
		if (v.getId() == R.id.backButton) {
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each analytics resume here is paired with the pause reported in onPause.
		AnalyticsTracker.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this);
		MobclickAgent.onPause(this);
	}
}
