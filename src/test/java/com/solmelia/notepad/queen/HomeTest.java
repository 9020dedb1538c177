/*
 * Tests the home screen. The opening plays once and blocks clicks, then a tap loops the idle
 * video. The game and gift menus toggle, with at most one open, and a tap or button press first
 * closes an open menu. Each menu button starts its screen, and coming back from a game restores
 * the idle loop. Back closes a menu before asking to exit, and confirming finishes home and the
 * launcher and kills the process.
 */
package com.solmelia.notepad.queen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

public class HomeTest extends AppRun {

	@Test
	public void openingPlaysOnceThenATapLoopsTheIdleVideo() {
		MainActivity home = startHome();
		assertEquals("shouye-kaichang.mp4", home.videoView.currentVideo);
		// busy is true because the opening is played once, not looped.
		assertTrue(home.videoView.busy);

		// Ignored, since clicks do nothing while a once-only video plays.
		click(home, R.id.menu_layout);
		assertEquals("shouye-kaichang.mp4", home.videoView.currentVideo);
		idle(VIDEO_MS);
		assertFalse(home.videoView.busy);

		click(home, R.id.menu_layout);
		assertEquals("shouye-kong.mp4", home.videoView.currentVideo);
		// Three clip lengths pass without a completion, since a looping video never ends.
		idle(3 * VIDEO_MS);
		assertFalse("a loop never ends", home.videoView.busy);
		assertEquals("shouye-kong.mp4", home.videoView.currentVideo);
	}

	@Test
	public void clicksAreIgnoredWhileTheOpeningPlays() {
		MainActivity home = startHome();
		// During the opening neither the menu opens nor the help screen starts.
		click(home, R.id.gameButton);
		click(home, R.id.helpButton);
		assertEquals(View.GONE, home.findViewById(R.id.gameLayout).getVisibility());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void menusToggleAndAnOpenMenuIsHiddenFirst() {
		MainActivity home = startHomeAfterOpening();
		View games = home.findViewById(R.id.gameLayout);
		View gifts = home.findViewById(R.id.giftLayout);

		click(home, R.id.gameButton);
		assertEquals(View.VISIBLE, games.getVisibility());
		// Opening the gift menu closes the game menu, so only one is open.
		click(home, R.id.giftButton);
		assertEquals(View.GONE, games.getVisibility());
		assertEquals(View.VISIBLE, gifts.getVisibility());
		click(home, R.id.giftButton);
		assertEquals(View.GONE, gifts.getVisibility());

		click(home, R.id.gameButton);
		// With a menu open, a tap only closes it. No idle loop starts, so the video name stays the
		// finished opening.
		click(home, R.id.menu_layout);
		assertEquals(View.GONE, games.getVisibility());
		assertEquals("the tap only closed the menu", "shouye-kaichang.mp4",
				home.videoView.currentVideo);

		click(home, R.id.giftButton);
		// A press while the gift menu is open closes the menu instead of starting help. Likewise
		// the first cart press below only closes the game menu, and the second opens the cart.
		click(home, R.id.helpButton);
		assertEquals(View.GONE, gifts.getVisibility());
		assertNull(shadowOf(home).getNextStartedActivity());
		click(home, R.id.gameButton);
		click(home, R.id.shoppingCartButton);
		assertNull(ShadowDialog.getLatestDialog());
		click(home, R.id.shoppingCartButton);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void buttonsOpenTheirScreens() {
		MainActivity home = startHomeAfterOpening();
		int[] buttons = { R.id.moraButton, R.id.guessCandyButton, R.id.diceButton,
				R.id.sendFruitButton, R.id.clothingButton, R.id.helpButton, R.id.recommendButton };
		Class<?>[] screens = { MoraActivity.class, GuessCandyActivity.class, DiceActivity.class,
				FruitActivity.class, DressUpActivity.class, HelpActivity.class,
				RecommendActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			// getNextStartedActivity removes the intent it returns, so each check sees only its
			// own button's screen.
			click(home, buttons[i]);
			assertEquals(screens[i].getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}

		click(home, R.id.helpButton);
		HelpActivity help = follow(home, HelpActivity.class);
		assertEquals("file:///android_asset/html/help_girl.html",
				shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
		click(help, R.id.backButton);
		assertTrue(help.isFinishing());

		click(home, R.id.recommendButton);
		RecommendActivity recommend = follow(home, RecommendActivity.class);
		assertEquals("file:///android_asset/html/recommend.html",
				shadowOf((WebView) recommend.findViewById(R.id.webView)).getLastLoadedUrl());
		click(recommend, R.id.backButton);
		assertTrue(recommend.isFinishing());
	}

	@Test
	public void comingBackHomeReturnsToTheIdleLoop() {
		MainActivity home = startHomeAfterOpening();
		click(home, R.id.moraButton);
		// Pausing home mirrors what happens when the game screen comes to the front.
		homeController.pause();
		ActivityController<MoraActivity> mora = Robolectric.buildActivity(MoraActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		// Home's videoView shows the game's opening, so it is the same view the game plays on.
		assertEquals("jian-kaichang.mp4", home.videoView.currentVideo);
		mora.pause().stop().destroy();
		homeController.resume();
		// Resuming home switches the shared view back to the idle loop.
		assertEquals("shouye-kong.mp4", home.videoView.currentVideo);
	}

	@Test
	public void backAsksBeforeTheAppEnds() {
		MainActivity home = startHomeAfterOpening();
		click(home, R.id.gameButton);
		// The first back only closes the open menu, so no exit dialog appears yet.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertNull("back first closed the menu", ShadowDialog.getLatestDialog());

		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.is_exit),
				((TextView) dialog.findViewById(R.id.dialog_prompt)).getText().toString());
		// In the exit dialog dialog_negabtn cancels and dialog_postbtn confirms.
		dialog.findViewById(R.id.dialog_negabtn).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());

		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_postbtn).performClick();
		assertTrue(home.isFinishing());
		// Destroying the confirmed home kills the process and finishes the launcher too.
		homeController.pause().stop().destroy();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(start.isFinishing());
	}
}
