package com.solmelia.notepad.queen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.solmelia.notepad.queen.view.VideoSurfaceView;

/**
 * The launcher. Its content is the video that every other, translucent screen shows beneath it;
 * it opens the home screen, and MainActivity ends it when the app exits.
 */
public class StartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		VideoSurfaceView videoView = new VideoSurfaceView(this);
		setContentView(videoView);
		MyApp app = (MyApp) getApplicationContext();
		app.setVideoView(videoView);
		app.setCurrentActivity(this);
		startActivity(new Intent(this, MainActivity.class));
	}
}
