/*
 * Holds, for the whole application, the one VideoSurfaceView that screens share, a channel string
 * and an activity reference, plus a call that ends the process.
 */
package com.solmelia.notepad.queen;

import android.app.Activity;
import android.app.Application;

import com.solmelia.notepad.queen.view.VideoSurfaceView;

/**
 * 应用程序名称。
 */
public class MyApp extends Application {
	private String channel;// 渠道
	private Activity currentActivity;// activity

	private VideoSurfaceView videoView;

	public VideoSurfaceView getVideoView() {
		return videoView;
	}

	/**
	 * get channel param 获取渠道
	 */
	public String getChannel() {
		return channel;
	}

	/**
	 * set channel param 设置渠道
	 */
	public void setChannel(String channel) {
		this.channel = channel;
	}
	/**
	 * Finish current activity
	 */
	public void finishActivity() {
		if (currentActivity != null) {
			// Does nothing until setCurrentActivity has stored an activity.
			currentActivity.finish();
		}
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	/**
	 * 设置视频视图。
	 */
	public void setVideoView(VideoSurfaceView sv) {
		this.videoView = sv;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	/**
	 * kill current app
	 */
	public void killApp() {
		// Kills this app's own process by its pid.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
