package com.solmelia.notepad.queen;

import android.view.View;

import com.solmelia.notepad.queen.util.PlayerWallet;

/**
 * 3 s into a guess-candy round that moved gold: shows the result and the new total; the round's
 * video listener hides it again.
 */
class ResultHideTask implements Runnable {
	final GuessCandyActivity activity;

	ResultHideTask(GuessCandyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.resultImage.setImageResource(activity.resultImageRes);
		activity.resultImage.setVisibility(View.VISIBLE);
		activity.totalGoldText.setText(String.valueOf(PlayerWallet.getInstance().getCoins()));
	}
}
