package com.solmelia.notepad.queen;

import com.solmelia.notepad.queen.util.AppUtils;

/**
 * The gold or diamonds are short: says so and opens the cart.
 */
class InsufficientFundsRunnable implements Runnable {
	final DressUpActivity.DownloadThread thread;

	InsufficientFundsRunnable(DressUpActivity.DownloadThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		DressUpActivity activity = thread.activity();
		AppUtils.makeToast(activity, activity.getString(thread.usesDiamonds
				? R.string.gold_inadequate : R.string.diamond_inadequate)).show();
		activity.showCartDialog();
	}
}
