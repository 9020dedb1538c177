/*
 * Runs rounds of the dice game on the one video view the app shares between screens. The opening
 * video plays first, and a tap on the menu area switches to the idle loop. The double button
 * switches the stake between 25 and 50. A big or small choice hides the controls, rolls, settles
 * gold in PlayerWallet, and plays that roll's video. A delayed run() shows the result, and the end
 * of the video brings back the idle loop and the controls. While the video view is busy, clicks
 * and Back are ignored.
 */
package com.solmelia.notepad.queen;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.AnalyticsTracker;
import com.solmelia.notepad.queen.util.PlayerWallet;
import com.solmelia.notepad.queen.view.MyButton;
import com.solmelia.notepad.queen.view.VideoSurfaceView;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

/**
 * 猜大小: one die is rolled, and the player bets on big (4 to 6) or small (1 to 3). The screen
 * shows the round's result itself 3 s in, and takes the controls back when the round's video ends.
 */
public class DiceActivity extends BaseActivity implements VideoSurfaceView.VideoStateListener,
		Runnable {

	VideoSurfaceView videoView;
	private MyButton shouyeButton, backButton;
	TextView totalGoldText, winnersLosersText;
	private LinearLayout gameLayout, buttonLayout;
	ImageView resultImage;
	MyButton doubleButton;
	/**
	 * Set by playRound only when gold moved, and read by run() 3 s later.
	 */
	int resultDrawable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dice_activity);
		// This is the view StartActivity created and stored in MyApp, so this screen must not
		// replace or release it.
		videoView = ((MyApp) getApplicationContext()).getVideoView();
		videoView.play(false, "shaizi-kaichang.mp4", true);
		videoView.setVideoStateListener(this);
		doubleButton = (MyButton) findViewById(R.id.doubleButton);
		totalGoldText = (TextView) findViewById(R.id.totalGoldtTextView);
		winnersLosersText = (TextView) findViewById(R.id.winnersLosersTextView);
		gameLayout = (LinearLayout) findViewById(R.id.gameLayout);
		buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
		backButton = (MyButton) findViewById(R.id.backButton);
		shouyeButton = (MyButton) findViewById(R.id.shouyeButton);
		resultImage = (ImageView) findViewById(R.id.imageView);
		totalGoldText.setText(String.valueOf(PlayerWallet.getInstance().getCoins()));
	}

	final void setControlsVisibility(int v) {
		gameLayout.setVisibility(v);
		buttonLayout.setVisibility(v);
		backButton.setVisibility(v);
		shouyeButton.setVisibility(v);
	}

	/**
	 * Rolls the die. A win adds the stake; a loss takes it when the player holds that much.
	 */
	private void playRound(boolean big) {
		String stake = winnersLosersText.getText().toString();
		// The stake is read from the text the double button sets, so it is 25 or 50 once toggled;
		// text that is not a number throws NumberFormatException.
		int stakeGold = Integer.parseInt(stake);
		setControlsVisibility(View.INVISIBLE);
		// nextInt(6) gives 0 to 5, so the roll is 1 to 6.
		int roll = new Random().nextInt(6) + 1;
		PlayerWallet wallet = PlayerWallet.getInstance();
		boolean updateMoney = false;
		// A bet wins when its side matches the roll: big with roll 5, or small with roll 2; big
		// with roll 2 loses.
		if (big == (roll >= 4)) {
			resultDrawable = "50".equals(stake) ? R.drawable.plus_ten : R.drawable.plus_five;
			wallet.setCoins(wallet.getCoins() + stakeGold);
			updateMoney = true;
		} else if (stakeGold <= wallet.getCoins()) {
			resultDrawable = "50".equals(stake) ? R.drawable.minus_ten : R.drawable.minus_five;
			wallet.setCoins(wallet.getCoins() - stakeGold);
			updateMoney = true;
		}
		if (updateMoney) {
			PlayerWallet.save(this);
			// run() is posted only for rounds that moved gold, so the result image appears 3 s
			// into the video.
			new Handler().postDelayed(this, 3000);
		}
		// The roll picks the video, e.g. roll 3 plays "shaizi3.mp4"; its end calls
		// onVideoFinished.
		videoView.play(false, "shaizi" + roll + ".mp4", true);
	}

	public void onClick(View v) {
		if (!videoView.busy) {
			switch (v.getId()) {
			case R.id.menu_layout:
				// Taps only leave the opening video; once the idle loop plays, this does nothing.
				if (videoView.isCurrentVideo("shaizi-kaichang.mp4")) {
					videoView.play(true, "shaizi0.mp4", true);
				}
				break;
			case R.id.doubleButton:
				// Any stake other than "50" becomes "50", so the first press from an unset text
				// doubles.
				if (winnersLosersText.getText().toString().equals("50")) {
					winnersLosersText.setText("25");
					doubleButton.setBackgroundResource(R.drawable.shuangbei);
				} else {
					winnersLosersText.setText("50");
					doubleButton.setBackgroundResource(R.drawable.shuangbei_high);
				}
				break;
			case R.id.backButton:
			case R.id.shouyeButton:
				finish();
				break;
			case R.id.bigButton:
				playRound(true);
				break;
			case R.id.smallButton:
				playRound(false);
				break;
			}
		}
	}

	/**
	 * 3 s into a round that moved gold: shows the result and the new total.
	 */
	@Override
	public void run() {
		resultImage.setImageResource(resultDrawable);
		resultImage.setVisibility(View.VISIBLE);
		totalGoldText.setText(String.valueOf(PlayerWallet.getInstance().getCoins()));
	}

	/**
	 * After a round's video: the idle loop again, the result hidden and the controls shown.
	 */
	@Override
	public void onVideoFinished() {
		// The opening's end is ignored; the idle loop starts on a tap instead.
		if (!videoView.isCurrentVideo("shaizi-kaichang.mp4")) {
			videoView.play(true, "shaizi0.mp4", true);
			resultImage.setVisibility(View.INVISIBLE);
			setControlsVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this);
		videoView.pause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(this);
		videoView.resume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shared video view outlives this screen, so the listener is cleared to stop callbacks
		// into a destroyed activity.
		videoView.setVideoStateListener(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// a running video consumes Back
			return videoView.busy || super.onKeyDown(keyCode, event);
		}
		// Keys other than Back are reported unhandled without reaching the superclass.
		return false;
	}
}
