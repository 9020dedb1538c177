package com.solmelia.notepad.queen;

import android.view.View;

import com.solmelia.notepad.queen.util.PlayerWallet;

/**
 * 3 s into a mora round that moved gold: shows the result and the new total.
 */
class DelayedResultRunnable implements Runnable {
	final MoraActivity activity;

	DelayedResultRunnable(MoraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.resultImage.setImageResource(activity.resultDrawable);
		activity.resultImage.setVisibility(View.VISIBLE);
		activity.totalGoldText.setText(String.valueOf(PlayerWallet.getInstance().getCoins()));
	}
}
