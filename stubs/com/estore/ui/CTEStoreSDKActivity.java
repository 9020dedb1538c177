/*
 * Stand-in for China Telecom eStore's billing screen (not to be had here). It charges nothing and
 * returns at once with the extra resultCode 3 (cancelled), or 0 (paid) after a test's own call to
 * answerPaid(true).
 */
package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CTEStoreSDKActivity extends Activity {
	private static boolean paid;

	/** For tests only: whether payments answer paid. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("resultCode", paid ? 0 : 3));
		finish();
	}
}
