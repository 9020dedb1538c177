/*
 * Tests the fruit screen. A locked fruit asks for 200 gold, cancelling keeps the gold, and paying
 * plays the fruit's video once with the controls hidden until it ends. An unlocked fruit plays
 * with no prompt, even in a new screen. Too little gold opens the cart, where diamonds can be
 * bought but do not unlock the fruit.
 */
package com.solmelia.notepad.queen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solmelia.notepad.queen.util.PlayerWallet;
import com.unicom.dcLoader.Utils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FruitTest extends AppRun {

	@After
	public void billingAnswersUnpaidAgain() {
		// One test sets the billing answer to paid, so it is reset after each test to keep the
		// next one starting unpaid.
		Utils.answerPaid(false);
	}

	private FruitActivity openFruit(MainActivity home) {
		click(home, R.id.giftButton);
		click(home, R.id.sendFruitButton);
		FruitActivity fruit = follow(home, FruitActivity.class);
		assertEquals("shui0.mp4", fruit.videoSurface.currentVideo);
		// The fruit screen's idle video loops, so busy stays false and clicks are taken at once.
		assertFalse("it loops", fruit.videoSurface.busy);
		return fruit;
	}

	@Test
	public void unlockAFruitOnceThenItPlaysAtOnce() {
		FruitActivity fruit = openFruit(startHomeAfterOpening());
		click(fruit, R.id.grapesButton);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("花费200金币解锁 葡萄 送给她吗？",
				((TextView) prompt.findViewById(R.id.dialog_prompt)).getText().toString());
		// In this prompt dialog_postbtn cancels, while dialog_negabtn below pays.
		prompt.findViewById(R.id.dialog_postbtn).performClick();
		assertFalse("cancelled", prompt.isShowing());
		assertEquals(1000, PlayerWallet.getInstance().getCoins());

		click(fruit, R.id.grapesButton);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negabtn).performClick();
		// 1000 gold minus the 200-gold unlock leaves 800.
		assertEquals(800, PlayerWallet.getInstance().getCoins());
		assertEquals("shui1.mp4", fruit.videoSurface.currentVideo);
		assertEquals(View.INVISIBLE, fruit.findViewById(R.id.gameLayout).getVisibility());
		idle(VIDEO_MS);
		assertEquals("shui0.mp4", fruit.videoSurface.currentVideo);
		assertEquals(View.VISIBLE, fruit.findViewById(R.id.gameLayout).getVisibility());

		Dialog last = ShadowDialog.getLatestDialog();
		// A fresh screen with no intent still skips the prompt for grapes, so the unlock is kept
		// beyond the screen that made it.
		FruitActivity again = Robolectric.buildActivity(FruitActivity.class).setup().get();
		click(again, R.id.grapesButton);
		assertSame("no prompt for an unlocked fruit", last, ShadowDialog.getLatestDialog());
		assertEquals("shui1.mp4", again.videoSurface.currentVideo);
		PlayerWallet.init(again);
		assertEquals(800, PlayerWallet.getInstance().getCoins());
		// The home button is ignored while the once-only fruit video plays, and it works after the
		// 4 s clip ends.
		click(again, R.id.shouyeButton);
		assertFalse("ignored while the fruit plays", again.isFinishing());
		idle(VIDEO_MS);
		click(again, R.id.shouyeButton);
		assertTrue(again.isFinishing());
	}

	@Test
	public void shortOfGoldOpensTheCartWhereDiamondsCanBeBought() {
		MainActivity home = startHomeAfterOpening();
		// 100 gold is below the 200 price, so paying fails with a toast and the cart opens showing
		// 100/0.
		PlayerWallet.getInstance().setCoins(100);
		FruitActivity fruit = openFruit(home);
		click(fruit, R.id.durianButton);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negabtn).performClick();
		assertEquals(fruit.getString(R.string.gold_inadequate), ShadowToast.getTextOfLatestToast());
		assertEquals("100/0", WalletTest.cart());
		assertEquals("shui0.mp4", fruit.videoSurface.currentVideo);

		// With this operator code and a paid answer, the iap_6 button adds 60 diamonds, so the
		// cart reads 100/60.
		WalletTest.setSimOperator(fruit, "46001");
		Utils.answerPaid(true);
		WalletTest.buy(fruit, R.id.iap_6Button);
		assertEquals("100/60", WalletTest.cart());
		WalletTest.clickInCart(R.id.closeButton);

		// Buying diamonds left the durian locked, so its gold prompt shows again.
		click(fruit, R.id.durianButton);
		assertEquals("still locked", "花费200金币解锁 榴莲 送给她吗？", ((TextView) ShadowDialog
				.getLatestDialog().findViewById(R.id.dialog_prompt)).getText().toString());
	}
}
