/*
 * Tests the cart and wallet. cart reads the cart dialog's gold and diamond labels as
 * "gold/diamonds". buy presses an iap button and answers any CTEStoreSDKActivity the app starts
 * for a result. The SIM operator code, set through the shadow TelephonyManager, decides which
 * billing path runs. The three billing classes are each told whether to answer paid, and all three
 * are reset after every test.
 */
package com.solmelia.notepad.queen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.estore.ui.CTEStoreSDKActivity;
import com.solmelia.notepad.queen.util.PlayerWallet;
import com.unicom.dcLoader.Utils;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends AppRun {

	@After
	public void billingAnswersUnpaidAgain() {
		// The paid answers are reset so the next test starts unpaid.
		SMSPurchase.answerPaid(false);
		Utils.answerPaid(false);
		CTEStoreSDKActivity.answerPaid(false);
	}

	static void setSimOperator(Activity activity, String operator) {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator(operator);
	}

	/** The cart's coins and diamonds as it shows them, or null when it is closed. */
	static String cart() {
		Dialog cart = ShadowDialog.getLatestDialog();
		// Returns null when no dialog exists yet or the latest one was closed, for example after
		// closeButton.
		if (cart == null || !cart.isShowing()) {
			return null;
		}
		return ((TextView) cart.findViewById(R.id.remaining_coinsTextView)).getText() + "/"
				+ ((TextView) cart.findViewById(R.id.remaining_diamondTextView)).getText();
	}

	static void clickInCart(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** Buys diamonds with the cart's iap button; the eStore's screen is run and its result returned. */
	static void buy(Activity activity, int iapButton) {
		clickInCart(iapButton);
		// Runs tasks queued on the main looper, so that the activity launch the purchase makes is
		// recorded before it is read.
		idle(0);
		ShadowActivity.IntentForResult started;
		// Drains every activity started for a result. Only CTEStoreSDKActivity screens are built
		// and answered; any other started activity is taken off the list and dropped.
		while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
			if (started.intent.getComponent().getClassName().equals(CTEStoreSDKActivity.class.getName())) {
				Activity estore = Robolectric.buildActivity(CTEStoreSDKActivity.class, started.intent)
						.setup().get();
				// The result is RESULT_OK with the eStore screen's own result intent, which
				// carries the paid or unpaid answer.
				shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
						shadowOf(estore).getResultIntent());
			}
		}
	}

	@Test
	public void cartExchangesAndBuysDiamondsAndTheWalletOutlivesARestart() {
		MainActivity home = startHomeAfterOpening();
		setSimOperator(home, "46000");
		click(home, R.id.shoppingCartButton);
		assertEquals("1000/0", cart());

		// With 0 diamonds, the exchange needs 10, so only a toast shows and the cart stays 1000/0.
		clickInCart(R.id.iap_1Button);
		assertEquals(home.getString(R.string.diamonds_short), ShadowToast.getTextOfLatestToast());
		assertEquals("1000/0", cart());

		SMSPurchase.answerPaid(true);
		// iap_6 adds 60 diamonds when the answer is paid.
		buy(home, R.id.iap_6Button);
		assertEquals("1000/60", cart());
		// The exchange turns 10 diamonds into 100 gold: 1000/60 becomes 1100/50.
		clickInCart(R.id.iap_1Button);
		assertEquals(home.getString(R.string.gold_bought), ShadowToast.getTextOfLatestToast());
		assertEquals("1100/50", cart());
		clickInCart(R.id.closeButton);
		assertNull(cart());

		// init reloads from SharedPreferences, so these values show the cart's changes were saved.
		PlayerWallet.init(home);
		assertEquals(1100, PlayerWallet.getInstance().getCoins());
		assertEquals(50, PlayerWallet.getInstance().getDiamonds());
	}

	@Test
	public void eachCarrierAddsDiamondsOnlyWhenPaid() {
		MainActivity home = startHomeAfterOpening();
		String[] operators = { "46002", "46005", "46001" };
		for (String operator : operators) {
			setSimOperator(home, operator);
			// Each operator runs unpaid first, then paid, so only the paid run may add iap_12's
			// 140 diamonds.
			for (boolean paid : new boolean[] { false, true }) {
				SMSPurchase.answerPaid(paid);
				Utils.answerPaid(paid);
				CTEStoreSDKActivity.answerPaid(paid);
				int before = PlayerWallet.getInstance().getDiamonds();
				click(home, R.id.shoppingCartButton);
				buy(home, R.id.iap_12Button);
				assertEquals(operator + (paid ? " paid" : " unpaid"), before + (paid ? 140 : 0),
						PlayerWallet.getInstance().getDiamonds());
				assertEquals("the cart shows again", "1000/" + (before + (paid ? 140 : 0)), cart());
			}
		}
		PlayerWallet.init(home);
		// Three operators each paid once: 3 × 140 = 420 diamonds, saved.
		assertEquals(3 * 140, PlayerWallet.getInstance().getDiamonds());
	}

	@Test
	public void withNoSimOperatorNothingIsBought() {
		MainActivity home = startHomeAfterOpening();
		// With no operator code, nothing is bought even with a paid answer, and the cart is
		// closed.
		setSimOperator(home, null);
		Utils.answerPaid(true);
		click(home, R.id.shoppingCartButton);
		buy(home, R.id.iap_6Button);
		assertNull(cart());
		assertEquals(0, PlayerWallet.getInstance().getDiamonds());
	}
}
