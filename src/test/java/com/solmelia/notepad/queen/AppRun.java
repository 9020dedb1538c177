package com.solmelia.notepad.queen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Starts the app from its launcher under Robolectric, where every video is a 4 s clip.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
	protected static final int VIDEO_MS = 4000;
	protected StartActivity start;
	protected ActivityController<MainActivity> homeController;

	@Before
	public void videosPlay() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(VIDEO_MS, 0));
	}

	/** The launcher, then the home screen it starts, created and resumed. */
	protected MainActivity startHome() {
		start = Robolectric.buildActivity(StartActivity.class).setup().get();
		homeController = Robolectric.buildActivity(MainActivity.class,
				shadowOf(start).getNextStartedActivity()).setup();
		return homeController.get();
	}

	/** The home screen's opening, played to its end. */
	protected MainActivity startHomeAfterOpening() {
		MainActivity home = startHome();
		idle(VIDEO_MS);
		return home;
	}

	/** The screen that from started last, created and resumed. */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}
}
