/*
 * Stand-in for China Mobile MM's SMS billing SDK (not to be had here). It sends no SMS and charges
 * nothing: every order answers unpaid, on the main thread, unless a test's own call to
 * answerPaid(true) makes it answer paid.
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class SMSPurchase {
	/** The code of an order that was not paid. */
	static final int UNPAID = 1401;
	private static final SMSPurchase INSTANCE = new SMSPurchase();
	private static boolean paid;

	public static SMSPurchase getInstance() {
		return INSTANCE;
	}

	/** For tests only: whether orders answer paid. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public static String getReason(int code) {
		return code == UNPAID ? "未付费（计费替身）" : "代码 " + code;
	}

	/** Nothing to set up. */
	public void setAppInfo(String appId, String appKey, int count) {
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(100);
	}

	public void smsOrder(Context context, final String paycode, final OnSMSPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (paid) {
				HashMap<String, String> info = new HashMap<String, String>();
				info.put("Paycode", paycode);
				info.put("TradeID", String.valueOf(System.currentTimeMillis()));
				listener.onBillingFinish(1001, info);
			} else {
				listener.onBillingFinish(UNPAID, null);
			}
		});
	}
}
