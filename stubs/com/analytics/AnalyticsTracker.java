/*
 * Stand-in for the analytics tracker (not to be had here): records each screen's resume and pause
 * in the log.
 */
package com.analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsTracker {

	public static void onResume(Context context) {
		Log.i("AnalyticsTracker", "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i("AnalyticsTracker", "pause " + context.getClass().getSimpleName());
	}
}
