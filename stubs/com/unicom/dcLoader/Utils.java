/*
 * Stand-in for China Unicom's billing SDK (not to be had here). It charges nothing: every payment
 * answers cancelled (3), on the main thread, unless a test's own call to answerPaid(true) makes it
 * answer paid (9).
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Utils {
	/** Told how a payment ended: 9 paid, 2 failed, 3 cancelled. */
	public interface a_2 {
		void a(String orderId, int status, String exData);
	}

	private static final Utils INSTANCE = new Utils();
	private static boolean paid;

	public static Utils a() {
		return INSTANCE;
	}

	/** For tests only: whether payments answer paid. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	/** The init call: nothing to set up. */
	public void a(Context context, boolean debug, boolean other, String extra) {
	}

	/** The pay call. */
	public void a(Context context, String payCode, String extra, String name, String price,
			final String orderId, final a_2 callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.a(orderId, paid ? 9 : 3, ""));
	}
}
