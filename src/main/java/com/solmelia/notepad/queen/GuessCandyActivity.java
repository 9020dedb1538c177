/*
 * Runs a coin-betting guess game on the shared video surface. The player picks one of three
 * colours, an even coin flip decides win or loss, and a matching clip plays while the stake is
 * added to or taken from PlayerWallet. The stake is read from winnersLosersText, which the double
 * button switches between 25 and 50. After each round that changes the balance, the wallet is
 * saved and ResultHideTask is posted 3 seconds later.
 */
package com.solmelia.notepad.queen;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GuessCandyActivity extends BaseActivity {

	private MyButton homeButton;
	private MyButton backButton;
	TextView totalGoldText;
	TextView winnersLosersText;
	MyButton doubleButton;
	ImageView resultImage;
	/**
	 * Drawable id chosen by playGuessRound from plus_ten, plus_five, minus_ten or minus_five,
	 * according to the outcome and the stake.
	 */
	int resultImageRes;
	private MyApp app;
	VideoSurfaceView videoView;
	
	private LinearLayout gameLayout;
	private LinearLayout buttonLayout;
	
	private VideoSurfaceView.VideoStateListener videoListener = new GuessVideoListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guess_candy_activity);
		
		app = (MyApp) this.getApplicationContext();
		videoView = app.getVideoView();
		// Starts the opening clip; a tap on menu_layout switches to "cai0.mp4" only while this
		// clip is still the current one.
		videoView.play(false, "cai-kaichang.mp4", true);
		videoView.setVideoStateListener(videoListener);
		
		doubleButton = (MyButton)findViewById(R.id.doubleButton);
		totalGoldText = (TextView)findViewById(R.id.totalGoldtTextView);
		winnersLosersText = (TextView)findViewById(R.id.winnersLosersTextView);
		gameLayout = (LinearLayout)findViewById(R.id.gameLayout);
		buttonLayout = (LinearLayout)findViewById(R.id.buttonLayout);
		homeButton = (MyButton)findViewById(R.id.shouyeButton);
		backButton = (MyButton)findViewById(R.id.backButton);
		resultImage = (ImageView)findViewById(R.id.imageView);
		
		totalGoldText.setText(PlayerWallet.getInstance().getCoins() + "");
	}

	final void setControlsVisibility(int visibility) {
		gameLayout.setVisibility(visibility);
		buttonLayout.setVisibility(visibility);
		backButton.setVisibility(visibility);
		homeButton.setVisibility(visibility);
	}

	private void playGuessRound(int guess) {
		//押注的金额
        String goldText = winnersLosersText.getText().toString();
        // The stake is parsed from the label text, so the label must hold an integer; the double
        // button keeps it at "25" or "50".
        int gambleGold = Integer.parseInt(goldText);
        
		setControlsVisibility(View.INVISIBLE);
		Random rand = new Random();
		// nextInt(2) gives 0 or 1, and %2 leaves it unchanged, so after +1 result is 1 (win) or 2
		// (loss) with even odds. lossIdx becomes 1 or 2 the same way.
		int result = rand.nextInt(2) % 2;
		result += 1;
		int lossIdx = rand.nextInt(2) % 2;
		lossIdx += 1;
		String file = null;

		// There is one loss clip per colour. The guessed colour's clip is removed and lossIdx
		// picks one of the two left; for example, guess 2 removes "cai-huang2.mp4" and lossIdx 2
		// gives "cai-lv2.mp4".
		List<String> lossVideos = new ArrayList<String>();
		lossVideos.add("cai-hong2.mp4");
		lossVideos.add("cai-huang2.mp4");
		lossVideos.add("cai-lv2.mp4");

		if (guess == 1 && result == 1) {
			file = "cai-hong1.mp4";
		} else if (guess == 2 && result == 1) {
			file = "cai-huang1.mp4";
		} else if (guess == 3 && result == 1) {
			file = "cai-lv1.mp4";
		} else if(result == 2){
			lossVideos.remove(guess - 1);
			file = lossVideos.get(lossIdx-1);
		}		

		boolean updateMoney=false;
		// A win at stake "50" adds 50 coins; any other label text adds 25.
		if (result == 1) {
			if("50".equals(goldText)){
				resultImageRes = R.drawable.plus_ten;
				PlayerWallet.getInstance().setCoins(PlayerWallet.getInstance().getCoins() + 50);
			}else{
				resultImageRes = R.drawable.plus_five;
				PlayerWallet.getInstance().setCoins(PlayerWallet.getInstance().getCoins() + 25);
			}
			updateMoney = true;
	
		} else if (result == 2 && gambleGold <= PlayerWallet.getInstance().getCoins()) {
			if("50".equals(goldText)){
				resultImageRes = R.drawable.minus_ten;
				PlayerWallet.getInstance().setCoins(PlayerWallet.getInstance().getCoins() - 50);
			}else{
				resultImageRes = R.drawable.minus_five;
				PlayerWallet.getInstance().setCoins(PlayerWallet.getInstance().getCoins() - 25);
			}
			updateMoney = true;
		} 
		
		if(updateMoney){
			PlayerWallet.save(this);
			// ResultHideTask runs on this thread's looper 3000 ms after the round.
			new Handler().postDelayed(new ResultHideTask(this), 3000);
		}
		
		videoView.play(false, file, true);
	}

	@SuppressLint("NewApi")
	public void onClick(View v) {
		if (videoView.busy) {
			return;
		}
		switch (v.getId()) {
		case R.id.redButton:
			this.playGuessRound(1);			
			break;
		case R.id.yelloButton:
			this.playGuessRound(2);
			break;
		case R.id.greenButton:
			this.playGuessRound(3);
			break;
		case R.id.doubleButton:
			// Any text other than "50" switches to 50 with the highlighted background; "50"
			// switches back to 25.
			if(winnersLosersText.getText().toString().equals("50")){
				winnersLosersText.setText("25");
				doubleButton.setBackgroundResource(R.drawable.shuangbei);
			}else{
				winnersLosersText.setText("50");
				doubleButton.setBackgroundResource(R.drawable.shuangbei_high);
			}
			break;
		case R.id.backButton:
			this.finish();
			break;
		case R.id.shouyeButton:
			this.finish();
			break;
		case R.id.menu_layout:
			if (videoView.isCurrentVideo("cai-kaichang.mp4")) {
				videoView.play(true, "cai0.mp4", true);
			}
			break;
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handed to the default handling only when no clip is playing and is swallowed
		// otherwise; other keys return false.
		boolean isHandled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(!videoView.busy){
				isHandled = super.onKeyDown(keyCode, event);// 返回
			}else{
				isHandled = true;
			}	
			break;
		}
		return isHandled;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the listener because the shared surface outlives this activity.
		videoView.setVideoStateListener(null);
	}
}
