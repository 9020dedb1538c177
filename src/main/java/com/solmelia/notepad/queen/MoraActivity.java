/*
 * Runs a rock-paper-scissors round against a random pick, with a bet of 25 or 50 coins from
 * PlayerWallet. It plays a clip for each outcome on the video view shared through MyApp. onClick
 * ignores taps while that view is busy; the three hand buttons call playRound with 1, 2 or 3, and
 * the double button sets the stake. The stake lives only in winnersLosersText. playRound hides the
 * controls and settles coins; when coins change it saves the wallet and posts a delayed runnable,
 * then it starts the outcome clip.
 */
package com.solmelia.notepad.queen;

import android.os.Bundle;
import android.os.Handler;
import android.annotation.SuppressLint;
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
 * 猜拳
 */
public class MoraActivity extends BaseActivity{

	VideoSurfaceView videoView;
	private MyButton shouyeButton,backButton;
	TextView totalGoldText, winnersLosersText;
	private LinearLayout gameLayout, buttonLayout;
	ImageView resultImage;
	/**
	 * 双倍按钮
	 */
	MyButton doubleButton;
	/**
	 * playRound sets this to the plus or minus drawable for the outcome.
	 */
	int resultDrawable;
	private MyApp app;
	private VideoSurfaceView.VideoStateListener videoCallback = new MoraVideoCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mora_activity);
		app = (MyApp) getApplicationContext();
		videoView = app.getVideoView();
		// Starts the opening clip; a later background tap switches it to the idle clip.
		this.videoView.play(false, "jian-kaichang.mp4", true);
		this.videoView.setVideoStateListener(videoCallback);
		doubleButton = (MyButton) findViewById(R.id.doubleButton);
		totalGoldText = (TextView) findViewById(R.id.totalGoldtTextView);
		winnersLosersText = (TextView) findViewById(R.id.winnersLosersTextView);
		gameLayout = (LinearLayout) findViewById(R.id.gameLayout);
		buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
		backButton = (MyButton) findViewById(R.id.backButton);
		shouyeButton = (MyButton) findViewById(R.id.shouyeButton);
		resultImage = (ImageView) findViewById(R.id.imageView);// 赢、输
		this.totalGoldText.setText(String.valueOf(PlayerWallet.getInstance().getCoins()));
	}

	/**
	 * set view visibility
	 * 
	 * @param v
	 *            visibility
	 */
	final void setControlsVisibility(int v) {
		this.gameLayout.setVisibility(v);
		this.buttonLayout.setVisibility(v);
		this.backButton.setVisibility(v);
		this.shouyeButton.setVisibility(v);
	}

	/**
	 * The stake is parsed from winnersLosersText, which the double button keeps at 25 or 50.
	 */
	private void playRound(int selection) {
		String stake = this.winnersLosersText.getText().toString();
		int stakeGold = Integer.parseInt(stake);
		setControlsVisibility(View.INVISIBLE);
		Random rand = new Random();
		// nextInt(3) gives 0 to 2, so the % 3 changes nothing and the pick is 1 to 3.
		int cpuSelection = rand.nextInt(3) % 3 + 1;
		int result = 0;// zero if tie, 1 if player wins, 2 if cpu wins
		/**
		 * check who is the winner
		 */
		if (selection == cpuSelection) {
			result = 0;
		} else if (selection == 1 && cpuSelection == 2) {
			result = 2;
		} else if (selection == 1 && cpuSelection == 3) {
			result = 1;
		} else if (selection == 2 && cpuSelection == 1) {
			result = 1;
		} else if (selection == 2 && cpuSelection == 3) {
			result = 2;
		} else if (selection == 3 && cpuSelection == 1) {
			result = 2;
		} else if (selection == 3 && cpuSelection == 2) {
			result = 1;
		}
		String nextVideo = null;
		
		// The clip depends on the outcome and the cpu pick, and all nine pairs have a clip; e.g. a
		// win with 2 against 1 plays jian-bu2.mp4.
		if (result==0&&cpuSelection==1) {
			nextVideo = "jian-bu3.mp4";
		}
		else if (result==0&&cpuSelection==2) {
			nextVideo = "jian-jian3.mp4";
		}
		else if (result==0&&cpuSelection==3) {
			nextVideo = "jian-shi3.mp4";
		}
		else if (result == 1 && selection == 1 && cpuSelection == 3) {
			nextVideo = "jian-shi2.mp4";
		} else if (result == 1 && selection == 2 && cpuSelection == 1) {
			nextVideo = "jian-bu2.mp4";
		} else if (result == 1 && selection == 3 && cpuSelection == 2) {
			nextVideo = "jian-jian2.mp4";
		} else if (result==2&&selection==1&&cpuSelection==2) {
			nextVideo = "jian-jian1.mp4";
		}
		else if (result==2&&selection==2&&cpuSelection==3) {
			nextVideo = "jian-shi1.mp4";
		}
		else if (result==2&&selection==3&&cpuSelection==1) {
			nextVideo = "jian-bu1.mp4";
		}
		/**
		 * result will be true to indicate that money changed hands
		 */
		boolean updateMoney = false;
		/**
		 * if player won, increase total player money
		 */
		if (result == 1) {
			// A win pays the stake: 50 coins with plus_ten, otherwise 25 with plus_five.
			if ("50".equals(stake)) {
				this.resultDrawable = R.drawable.plus_ten;
				PlayerWallet.getInstance().setCoins(PlayerWallet.getInstance().getCoins() + 50);
			} else {
				this.resultDrawable = R.drawable.plus_five;
				PlayerWallet.getInstance().setCoins(PlayerWallet.getInstance().getCoins() + 25);
			}
			// updateMoney stays false on a tie and on a loss the wallet can't cover; e.g. 30 coins
			// against a 50 stake leaves coins unchanged and schedules no delayed result.
			updateMoney = true;
		} else if (result == 2 && stakeGold <= PlayerWallet.getInstance().getCoins()) {
			/**
			 * if CPU won, player pays house, don't forget the house money is
			 * "infinite"
			 */
			if ("50".equals(stake)) {
				this.resultDrawable = R.drawable.minus_ten;
				PlayerWallet.getInstance().setCoins(PlayerWallet.getInstance().getCoins() - 50);
			} else {
				this.resultDrawable = R.drawable.minus_five;
				PlayerWallet.getInstance().setCoins(PlayerWallet.getInstance().getCoins() - 25);
			}
			updateMoney = true;
		}
		/**
		 * if there was exchange, save it and show the result later
		 */
		if (updateMoney) {
			/**
			 * Save money on the background after new data was set
			 */
			PlayerWallet.save(this);
			/**
			 * show +5, +10, -5 or -10 image
			 */
			(new Handler()).postDelayed(new DelayedResultRunnable(this), 3000);
		}
		// The clip starts whether or not coins changed; the delayed runnable runs 3000 ms after
		// the post.
		this.videoView.play(false, nextVideo, true);
	}
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// Taps are dropped while the video view is busy.
		if (!this.videoView.busy) {
			switch (v.getId()) {
			case R.id.menu_layout:
				if (this.videoView.isCurrentVideo("jian-kaichang.mp4")) {
					this.videoView.play(true, "jian0.mp4", true);
				}
				break;
			case R.id.doubleButton:
				// The stake text flips between 50 and 25, and the button background shows which
				// one is active.
				if (winnersLosersText.getText().toString().equals("50")) {
					this.winnersLosersText.setText("25");
					this.doubleButton.setBackgroundResource(R.drawable.shuangbei);
				} else {
					this.winnersLosersText.setText("50");
					this.doubleButton.setBackgroundResource(R.drawable.shuangbei_high);
				}
				break;
			case R.id.backButton:
				finish();
				break;
			case R.id.shouyeButton:
				finish();
				break;
			case R.id.clothButton:
				// Cloth sends 1, stone 3 and scissors 2, matching the win table in playRound.
				playRound(1);
				break;
			case R.id.stoneButton:
				playRound(3);
				break;
			case R.id.scissorsButton:
				playRound(2);
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this);
		this.videoView.pause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(this);
		this.videoView.resume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The video view outlives this activity, so its listener is cleared to stop callbacks
		// reaching a destroyed screen.
		this.videoView.setVideoStateListener(null);
	}

	/**
	 * 实现按键监听功能
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			/**
			 * handle the key normally unless a video transition is running,
			 * in which case it is consumed
			 */
			if (!this.videoView.busy) {
				r = super.onKeyDown(keyCode, event);
			} else {
				r = true;
			}
			break;
		}
		return r;
	}

}
