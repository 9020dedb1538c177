/*
 * Runs the home screen: it plays clips on the video view shared through MyApp, shows the newest
 * note title from NoteDbHelper, toggles the game and gift overlays, opens the mini-game screens
 * and sells diamonds. Every click goes through onClick, which drops input while the video view is
 * busy. A purchase picks one of three billing paths from the SIM operator code. Each path stores
 * what was bought in a field (paycode, pendingProductCode or pendingOrderId) before its callback
 * arrives. The callback matches that field to add 60 or 140 diamonds to PlayerWallet, saves the
 * wallet and reopens the shopping cart dialog.
 */
package com.solmelia.notepad.queen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.AnalyticsTracker;
import com.estore.ui.CTEStoreSDKActivity;
import com.solmelia.notepad.queen.notepad.NoteDbHelper;
import com.solmelia.notepad.queen.util.AppUtils;
import com.solmelia.notepad.queen.util.DataLoader;
import com.solmelia.notepad.queen.util.PlayerWallet;
import com.solmelia.notepad.queen.view.CustomDialog;
import com.solmelia.notepad.queen.view.VideoSurfaceView;
import com.umeng.analytics.MobclickAgent;
import com.unicom.dcLoader.Utils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * 笔记篇
 */
public class MainActivity extends Activity {
	/**
	 * 载入动态特效
	 */
	VideoSurfaceView videoView;
	/**
	 * 声明布局。游戏布局、礼物布局、主布局。
	 */
	private RelativeLayout mainLayout, gameLayout, giftLayout;
	/**
	 * 声明主布局中的按钮。游戏按钮。
	 */
	private Button gameButton;
	/**
	 * 支付对话框。
	 */
	private Dialog shoppingCartDialog;
	/**
	 * showShoppingCart binds these to the newest cart dialog; the purchase callbacks and the gold
	 * button write the counts into them.
	 */
	TextView remainingCoinsText, remainingDiamondText;// 剩余金币、剩余钻石
	/**
	 * Set to 60 or 140 before billing; the CTE path puts it in the charge name, e.g. 60 followed
	 * by the diamond string resource.
	 */
	int price;// 价格

	private ProgressDialog progressDialog;
	private String latestTitle;// 声明最新笔记的标题

	/**
	 * 短信支付
	 */
	private PurchaseListener purchaseListener;
	/**
	 * SMS billing instance, set up with app info and smsInit in onCreate and used by orderSms.
	 */
	public SMSPurchase smsPurchase;
	/**
	 * orderSms reads paycode, so paycode must be set before the call. onActivityResult reads
	 * pendingProductCode. channelId comes from the CHANNELID string resource and goes into the CTE
	 * extras.
	 */
	private String paycode, pendingProductCode, channelId;
	/**
	 * Set to the chosen Unicom paycode right after the order call; PayCallback compares it to
	 * choose between 60 and 140 diamonds.
	 */
	private String pendingOrderId = null;
	/**
	 * Gives a 14-digit timestamp prefix for the Unicom order id; the ten digits from
	 * OrderIdGenerator follow it, 24 characters in all.
	 */
	Format dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	
	/**
	 * 电信
	 */
	private String diamond60ProductCode = "YOUR_CTE_APPCODE_60";
	/**
	 * onActivityResult compares pendingProductCode with these two codes to pick the diamond
	 * amount.
	 */
	private String diamond140ProductCode = "YOUR_CTE_APPCODE_140";
	
	/**
	 * 声明类NoteDbHelper
	 */
	private NoteDbHelper noteDb = null;
	/**
	 * 声明游标
	 */
	private Cursor noteCursor = null;
	/**
	 * 最新笔记的标题文本
	 */
	TextView notepadTextView;

	private MyApp app;

	/**
	 * Listener for the shared video view, built with this activity.
	 */
	private VideoSurfaceView.VideoStateListener videoCallback = new VideoCallback(this);

	private Handler handler = new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		channelId = getString(R.string.CHANNELID);
		PurchaseHandler purchaseHandler = new PurchaseHandler(this);
		// The listener must exist before smsInit, which receives it.
		purchaseListener = new PurchaseListener(this, purchaseHandler);
		smsPurchase = SMSPurchase.getInstance();
		// Each SDK call has its own try, so a failure in setAppInfo still lets smsInit run.
		try {
			smsPurchase.setAppInfo("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY", 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			smsPurchase.smsInit(this, purchaseListener);
		} catch (Exception e3) {
			e3.printStackTrace();
		}
		notepadTextView = (TextView) this.findViewById(R.id.textView_notepad);
		noteDb = new NoteDbHelper(this);
		// refreshNoteTitle needs notepadTextView and noteDb, so it runs after both are assigned.
		refreshNoteTitle();// 刷新最新笔记的标题
		mainLayout = (RelativeLayout) findViewById(R.id.layout);
		gameLayout = (RelativeLayout) findViewById(R.id.gameLayout);
		giftLayout = (RelativeLayout) findViewById(R.id.giftLayout);
		/**
		 * 隐藏叠加的布局
		 */
		hideOverlays();
		// The video view lives in MyApp, so all screens reuse one surface; this screen starts the
		// opening clip and installs its own listener.
		app = (MyApp) getApplicationContext();// 获得静态特效实例
		videoView = app.getVideoView();
		this.videoView.play(false, "shouye-kaichang.mp4", true);
		this.videoView.setVideoStateListener(videoCallback);
		this.gameButton = (Button) findViewById(R.id.gameButton);
		// The wallet is initialised here, before the cart or a game reads
		// PlayerWallet.getInstance().
		PlayerWallet.init(this.getApplicationContext());// 初始化用户钱包
		(new DataLoader(app)).start();
		Button notepadButton = (Button) this.findViewById(R.id.notepadButton);
		notepadButton.setOnClickListener(new NotepadClickListener(this));
		/**
		 * 点击最新笔记监听事件
		 */
		LinearLayout layoutLatestNotepad = (LinearLayout) this.findViewById(R.id.layout_zuixinnotepad);
		layoutLatestNotepad.setOnClickListener(new LatestNotepadClickListener(this));
		
	}

	/**
	 * 查询数据库,刷新最新笔记标题
	 */
	public void refreshNoteTitle() {
		// Opens the database for the query and closes it at the end; if the helper's status is not
		// 1, the label shows the placeholder text instead.
		noteDb.openDatabase();
		if (noteDb.getStatus() == 1) {
			noteCursor = noteDb.findAllNotes();
			// Each row overwrites latestTitle and the label, so the label ends up showing the last
			// row the cursor returns. With zero rows the label keeps its previous text.
			while (noteCursor.moveToNext()) {
				latestTitle = noteCursor.getString(noteCursor
						.getColumnIndex("title"));
				notepadTextView.setText(latestTitle);
			}
			noteCursor.close();
		} else {
			notepadTextView.setText("暂无");
		}
		noteDb.closeDatabase();
	}

	/**
	 * if overlay is displayed, hide it
	 * 
	 * @return true if no overlay was displayed before, false if one was
	 *         displayed previously
	 */
	private boolean hideOverlays() {
		boolean r = true;
		if (this.gameLayout.getVisibility() == View.VISIBLE) {
			this.gameLayout.setVisibility(View.GONE);
			r = false;
		}
		if (this.giftLayout.getVisibility() == View.VISIBLE) {
			this.giftLayout.setVisibility(View.GONE);
			r = false;
		}
		// A true result tells callers that the tap may do its own action; false means the tap was
		// spent closing an overlay.
		return r;
	}

	/**
	 * 点击事件。
	 */
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// While the video view is busy, every click is ignored.
		if (!this.videoView.busy) {
			/**
			 * 获取运营商
			 */
			TelephonyManager tm = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The SIM operator code is read on every click, but only the two diamond buttons use
			// it.
			String operator = tm.getSimOperator();
			OrderIdGenerator orderIdGenerator = new OrderIdGenerator();
			Intent intent = new Intent();
			switch (v.getId()) {
			// A background tap first closes overlays; only when none was open does it switch from
			// the opening clip to the idle clip.
			case R.id.menu_layout:
				/**
				 * 隐藏叠加的布局
				 */
				if (hideOverlays()) {
					/**
					 * 点击屏幕后，播放-静态图片
					 */
					if (this.videoView.isCurrentVideo("shouye-kaichang.mp4")) {
						this.videoView.play(true, "shouye-kong.mp4", true);
					}
				}
				break;
			case R.id.shoppingCartButton:
				if(hideOverlays()){
					showShoppingCart();					
				}
				break;
			case R.id.helpButton:
				if (hideOverlays()) {
					Intent h = new Intent(this, HelpActivity.class);
					startActivity(h);
				}
				break;
			case R.id.recommendButton:
				if (hideOverlays()) {
					Intent r = new Intent(this, RecommendActivity.class);
					startActivity(r);
				}
				break;
			// The game and gift overlays exclude each other: toggling one always hides the other.
			case R.id.gameButton:
				if (this.gameLayout.getVisibility() != View.VISIBLE) {
					this.gameLayout.setVisibility(View.VISIBLE);
				} else {
					this.gameLayout.setVisibility(View.GONE);
				}
				this.giftLayout.setVisibility(View.GONE);
				break;
			case R.id.giftButton:
				if (this.giftLayout.getVisibility() != View.VISIBLE) {
					this.giftLayout.setVisibility(View.VISIBLE);
				} else {
					this.giftLayout.setVisibility(View.GONE);
				}
				this.gameLayout.setVisibility(View.GONE);
				break;
			// Game entries close any overlay but start their screen whether or not one was open.
			case R.id.moraButton:
				hideOverlays();
				intent.setClass(this, MoraActivity.class);
				startActivity(intent);
				break;
			case R.id.guessCandyButton:
				hideOverlays();
				intent.setClass(this, GuessCandyActivity.class);
				startActivity(intent);
				break;
			case R.id.diceButton:
				hideOverlays();
				intent.setClass(this, DiceActivity.class);
				startActivity(intent);
				break;
			case R.id.sendFruitButton:
				hideOverlays();
				intent.setClass(this, FruitActivity.class);
				startActivity(intent);
				break;
			case R.id.clothingButton:
				hideOverlays();
				intent.setClass(this, DressUpActivity.class);
				startActivity(intent);
				break;
			// The cart is dismissed before billing and reopened by each path's callback. The first
			// four operator codes use SMS billing and the next two the CTE store activity. Any
			// other non-null code uses the Utils payment; a null operator does nothing.
			case R.id.iap_6Button:
				dismissShoppingCart();
				price = 60;
				if (operator != null) {
					if (operator.equals("46000") || operator.equals("46002")
							|| operator.equals("46007")
							|| operator.equals("898600")) {
						this.paycode = "YOUR_MM_PAYCODE_60";
						// paycode is assigned first because orderSms sends that field.
						orderSms(this, purchaseListener);
					} else if (operator.equals("46003") || operator.equals("46005")) {
						this.startCtePayment(diamond60ProductCode, price
								+ getString(R.string.diamond), "6");
						// Stored just after the activity is launched; the answer comes later in
						// onActivityResult, which reads this field.
						pendingProductCode = diamond60ProductCode;
					}
					else {
						/**
						 * 沃商店支付
						 */
						Utils.a().a(this, false, true, "");
						// The order id is the timestamp plus ten random digits; pendingOrderId is
						// set afterwards so that PayCallback can tell 60 from 140.
						Utils
								.a()
								.a(this,
										"YOUR_UNICOM_PAYCODE_60",
										"",
										"60钻石",
										"6",
										dateFormat.format(new Date())
												+ orderIdGenerator.nextId(),
												new PayCallback()
										);
						pendingOrderId = "YOUR_UNICOM_PAYCODE_60";
					}
				}
				break;
			// Same three-way dispatch as the 60-diamond button, with price 140 and the price
			// string "12" for the CTE path.
			case R.id.iap_12Button:
				dismissShoppingCart();
				price = 140;
				if (operator != null) {
					if (operator.equals("46000") || operator.equals("46002")
							|| operator.equals("46007")
							|| operator.equals("898600")) {
						this.paycode = "YOUR_MM_PAYCODE_140";
						orderSms(this, purchaseListener);
					}  else if (operator.equals("46003")|| operator.equals("46005")) {
						this.startCtePayment(diamond140ProductCode,
								price + getString(R.string.diamond), "12");
						pendingProductCode = diamond140ProductCode;
					}
					else {
						/**
						 * 沃商店支付
						 */
						Utils.a().a(this, false, true, "");
						Utils
								.a()
								.a(this,
										"YOUR_UNICOM_PAYCODE_140",
										"",
										"140钻石",
										"12",
										dateFormat.format(new Date())
												+ orderIdGenerator.nextId(),
												new PayCallback());
						pendingOrderId = "YOUR_UNICOM_PAYCODE_140";
					}
				}
				break;
			// Shows the message returned by PlayerWallet.buyGold as a toast, saves the wallet and
			// refreshes both counters in the open cart dialog.
			case R.id.iap_1Button:
				AppUtils.makeToast(this.getApplicationContext(),
						PlayerWallet.buyGold(this.getApplicationContext())).show();
				PlayerWallet.save(this.getApplicationContext());
				this.remainingCoinsText.setText(String.valueOf(PlayerWallet.getInstance()
						.getCoins()));
				this.remainingDiamondText.setText(String
						.valueOf(PlayerWallet.getInstance().getDiamonds()));
				break;
			case R.id.closeButton:
				if (this.shoppingCartDialog != null
						&& this.shoppingCartDialog.isShowing()) {
					this.shoppingCartDialog.dismiss();
					this.shoppingCartDialog = null;
				}
				break;
			}
		}
	}

	/**
	 * 显示支付
	 */
	private void showShoppingCart(){
		// Inflates a new cart dialog on every call and rebinds the two counter fields to it, so
		// later writes go to the newest dialog. It does not dismiss an earlier dialog.
		View rootPayment = this.getLayoutInflater().inflate(
				R.layout.shopping_cart, null);
		this.shoppingCartDialog = new Dialog(this, R.style.shopping_cart);
		this.shoppingCartDialog.setContentView(rootPayment);
		this.shoppingCartDialog.show();
		this.remainingCoinsText = (TextView) rootPayment
				.findViewById(R.id.remaining_coinsTextView);
		this.remainingDiamondText = (TextView) rootPayment
				.findViewById(R.id.remaining_diamondTextView);
		this.remainingCoinsText.setText(String.valueOf(PlayerWallet.getInstance()
				.getCoins()));
		this.remainingDiamondText.setText(String
				.valueOf(PlayerWallet.getInstance().getDiamonds()));
	}
	/**
	 * 显示菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything leaves the options menu empty.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this);
		// 友盟统计
		MobclickAgent.onPause(this);
		// Pauses the shared video and hides the main layout; onResume reverses both.
		this.videoView.pause();
		this.mainLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(this);
		// Queried again on every resume, so a note saved on another screen shows up here.
		this.refreshNoteTitle();// 设置最新笔记的标题
		/*
		 * 当上一个Activity的状态不为开场或者闪现就把开场状态替换为桌面状态
		 */
		if (!videoView.currentVideo.equals("shouye-kaichang.mp4") && !videoView.currentVideo.equals("shouye-kong.mp4")) {
			// After another screen leaves a different clip on the shared view, this switches back
			// to the idle home clip; the opening and idle clips keep playing.
			this.videoView.play(true, "shouye-kong.mp4", true);
		}
		this.videoView.resume();
		this.mainLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		// Ends the whole process through MyApp.killApp, then asks MyApp to finish its tracked
		// activity.
		super.onDestroy();
		app.killApp();
		app.finishActivity();
	}

	/**
	 * 退出提示
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is always consumed, so the default finish never runs. A press with an overlay
			// open only closes the overlay; with none open it shows the exit dialog.
			r = true;
			if (this.hideOverlays()) {
				/**
				 * 加载对话框布局
				 */
				View rootDialog = getLayoutInflater().inflate(
						R.layout.layout_dialog, null);
				/**
				 * 加载自定义对话框，第一个参数表示上下文，第二个表示对话框的布局，第三个表示对话框的样式
				 */
				CustomDialog dialog = new CustomDialog(this, rootDialog,
						R.style.mydialog);
				/**
				 * 显示对话框
				 */
				dialog.show();
				/**
				 * 初始化布局中的控件，确定程序和取消程序
				 */
				Button btnPos = (Button) rootDialog
						.findViewById(R.id.dialog_postbtn);
				Button btnNeg = (Button) rootDialog
						.findViewById(R.id.dialog_negabtn);
				/**
				 * 初始化文本控件，显示内容
				 */
				TextView tvPrompt = (TextView) rootDialog
						.findViewById(R.id.dialog_prompt);
				tvPrompt.setText(R.string.is_exit);
				/**
				 * 为确定和取消对话框设置监听
				 */
				btnPos.setOnClickListener(new PostButtonListener(this));
				// The negative listener receives the dialog as well as the activity.
				btnNeg.setOnClickListener(new NegativeButtonListener(this,
						dialog));
			}
			break;
		}
		return r;
	}

	/**
	 * 关闭支付对话框
	 */
	private void dismissShoppingCart() {
		// Clearing the field after dismiss makes the null check skip later calls.
		if (this.shoppingCartDialog != null
				&& this.shoppingCartDialog.isShowing()) {
			this.shoppingCartDialog.dismiss();
			this.shoppingCartDialog = null;
		}
	}

	/**
	 * 关闭加载效果progressDialog
	 */
	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 沃商店订单号生成器
	 */
	public class OrderIdGenerator {
		/**
		 * (char)(Math.random() * 9 + 48) truncates to codes 48 to 56, so each of the ten
		 * characters is a digit from 0 to 8; e.g. 0.5 gives 52.5, which becomes '4'.
		 */
		public String nextId() {
			String orderId = "";
			for (int i = 1; i <= 10; i++) {
				char number = (char) (Math.random() * 9 + 48);
				orderId += number;
			}
			return orderId;
		}
	}

	/**
	 * 沃商店支付接口
	 */
	public class PayCallback implements Utils.a_2 {
		@Override
		public void a(String orderId, int status, String exData) {
			// Status 9 credits diamonds by pendingOrderId. Statuses 2 and 3 show a failure or
			// cancel toast and reopen the cart, 6 only reopens it, and any other status does
			// nothing.
			if (status == 9) {
				Toast.makeText(MainActivity.this, "支付成功", 1000).show();
				if(pendingOrderId.equals("YOUR_UNICOM_PAYCODE_60")){
					PlayerWallet.getInstance().setDiamonds(PlayerWallet.getInstance().getDiamonds() + 60);
					PlayerWallet.save(MainActivity.this
							.getApplicationContext());
					remainingDiamondText.setText(String
							.valueOf(PlayerWallet.getInstance().getDiamonds()));
					showShoppingCart();
				}else if(pendingOrderId.equals("YOUR_UNICOM_PAYCODE_140")){
					PlayerWallet.getInstance().setDiamonds(PlayerWallet.getInstance().getDiamonds() + 140);
					PlayerWallet.save(MainActivity.this
							.getApplicationContext());
					remainingDiamondText.setText(String
							.valueOf(PlayerWallet.getInstance().getDiamonds()));
					showShoppingCart();
				}
			} else if (status == 2) {
				Toast.makeText(MainActivity.this, "支付失败", 1000).show();
				showShoppingCart();
			} else if (status == 3) {
				Toast.makeText(MainActivity.this, "支付取消", 1000).show();
				showShoppingCart();
			}else if(status == 6){
				showShoppingCart();
			}
		}
	}

	/**
	 * 短信支付
	 */
	public void orderSms(Context context, OnSMSPurchaseListener purchaseListener) {
		// Both parameters go unused; the order sends the current paycode field with this
		// activity's own listener.
		try {
			smsPurchase.smsOrder(context, paycode, this.purchaseListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 短信计费接口
	 */
	public class PurchaseListener implements OnSMSPurchaseListener {
		/**
		 * 计费回调处理
		 */
		private PurchaseHandler purchaseHandler;
		private MainActivity mainActivity;
		private final String tag = "IAPListener1";

		public PurchaseListener(Context context,
				PurchaseHandler purchaseHandler) {
			// The context passed in must be a MainActivity, since it is cast.
			mainActivity = (MainActivity) context;
			this.purchaseHandler = purchaseHandler;
		}

		@Override
		public void onBillingFinish(int statusCode, HashMap info) {

			String result = "订购结果：订购成功";
			purchaseHandler.obtainMessage(10001);

			// Codes 1001 and 1214 take the success branch. Any other code reopens the cart and
			// builds the message from SMSPurchase.getReason.
			if ((statusCode != 1001) && (statusCode != 1214)) {
				showShoppingCart();
				result = "订购结果：" + "" + SMSPurchase.getReason(statusCode);
			} else {
				if (info != null) {
					// The amount comes from the Paycode key in the returned map, not from the
					// paycode field; an unrecognised paycode credits nothing.
					String paycode = (String) info.get("Paycode");
					if ((paycode != null) && (paycode.trim().length() != 0)) {
						result = result + ",Paycode:" + paycode;
						if (paycode.equals("YOUR_MM_PAYCODE_60")) {

							PlayerWallet.getInstance().setDiamonds(
									PlayerWallet.getInstance().getDiamonds() + 60);
							PlayerWallet.save(mainActivity);
							showShoppingCart();
						} else if (paycode.equals("YOUR_MM_PAYCODE_140")) {

							PlayerWallet.getInstance().setDiamonds(
									PlayerWallet.getInstance().getDiamonds() + 140);
							PlayerWallet.save(mainActivity);
							showShoppingCart();
						}
					}
					String tradeid = (String) info.get("TradeID");
					if ((tradeid != null) && (tradeid.trim().length() != 0))
						result = result + ",tradeid:" + tradeid;
				}
			}
			// 隐藏加载进度条
			mainActivity.dismissProgress();
			// The result text is only printed to standard output.
			System.out.println(result);
		}

		@Override
		public void onInitFinish(int statusCode) {
		}
	}

	/**
	 * 电信支付
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int resultCodeInt;
		// requestCode is not checked. A resultCode of 0 credits diamonds by matching
		// pendingProductCode; every other value only reopens the cart.
		resultCodeInt = data.getExtras().getInt("resultCode");
		if (resultCodeInt == 0) {
			if (pendingProductCode.equals(diamond60ProductCode)) {
				PlayerWallet.getInstance().setDiamonds(PlayerWallet.getInstance().getDiamonds() + 60);
				PlayerWallet.save(MainActivity.this
						.getApplicationContext());
				remainingDiamondText.setText(String
						.valueOf(PlayerWallet.getInstance().getDiamonds()));
				showShoppingCart();
			} else if(pendingProductCode.equals(diamond140ProductCode)) {
				PlayerWallet.getInstance().setDiamonds(PlayerWallet.getInstance().getDiamonds() + 140);
				PlayerWallet.save(MainActivity.this
						.getApplicationContext());
				remainingDiamondText.setText(String
						.valueOf(PlayerWallet.getInstance().getDiamonds()));
				showShoppingCart();
			}
		} else if (3 == resultCodeInt) {
			showShoppingCart();
		} else if (2 == resultCodeInt) {
			showShoppingCart();
		} else {
			showShoppingCart();
		}
	}

	/**
	 * 启动电信支付界面
	 */
	private void startCtePayment(String orderId, String orderInfo, String price) {
		Intent intent = new Intent();
		// The orderId argument is sent as the appcode extra, and price is a string such as "6" for
		// 60 diamonds. Request code 0 delivers the answer to onActivityResult.
		intent.setClass(this, CTEStoreSDKActivity.class);
		Bundle extras = new Bundle();
		extras.putString("appcode", orderId);
		extras.putString("channelId", channelId);
		extras.putBoolean("ScreenHorizontal", false);

		extras.putString("chargeName", orderInfo);
		extras.putInt("priceType", 0);
		extras.putString("price", price);
		extras.putString("requestId", "9999999999999999");
		intent.putExtras(extras);
		startActivityForResult(intent, 0);
	}
}
