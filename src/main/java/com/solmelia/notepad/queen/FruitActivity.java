/*
 * Runs a fruit-unlock screen on a shared video surface. Tapping a fruit plays its clip if it is
 * unlocked; otherwise it offers to unlock it for 200 coins. A shopping-cart dialog sells coins and
 * diamonds. Unlock state is kept in the SharedPreferences file "timefile2_notepad" under key
 * "fruit"+n, and balances are kept in the PlayerWallet singleton, which is saved after each
 * change. Diamond orders take one of three payment paths, chosen by the SIM operator code: the SMS
 * purchase SDK with PurchaseListener, a store activity answered in onActivityResult, or the Utils
 * API with PaymentCallback. Each path credits 60 or 140 diamonds and reopens the cart.
 */
package com.solmelia.notepad.queen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.AnalyticsTracker;
import com.estore.ui.CTEStoreSDKActivity;
import com.solmelia.notepad.queen.util.AppUtils;
import com.solmelia.notepad.queen.util.PlayerWallet;
import com.solmelia.notepad.queen.view.MyButton;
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

public class FruitActivity extends BaseActivity{
	private MyApp app;
	private MyButton backButton;
	private LinearLayout gameLayout;
	private LinearLayout buttonLayout;
	TextView remainingCoinsText;
	TextView remainingDiamondText;
	/**
	 * Diamond count of the order in progress, 60 or 140, set by the cart buttons before a payment
	 * path is chosen; the store path also builds its charge name from it.
	 */
	int diamondPrice;
	/**
	 * Current cart dialog, or null after it is closed; each showShoppingCart call builds a new
	 * one, and the two remaining-balance labels point into its layout.
	 */
	private Dialog shoppingCartDialog;
	VideoSurfaceView videoSurface;
	/**
	 * Pay code of the last Utils order; PaymentCallback compares it with the two pay codes to
	 * decide between 60 and 140 diamonds.
	 */
	private String pendingPayCode = null;
	/**
	 * Timestamp part of a Utils order id; 14 digits here plus 10 from OrderIdGenerator give a
	 * 24-character id.
	 */
	Format dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	public SMSPurchase purchase;
	private PurchaseListener purchaseListener;
	/**
	 * Pay code passed to smsOrder; the cart buttons set it before calling orderSmsPurchase.
	 */
	private String productCode;
	private String diamond60ProductId = "YOUR_CT_APPCODE_60";
	private String diamond140ProductId = "YOUR_CT_APPCODE_140";
	/**
	 * Store product id of the last store order, matched in onActivityResult against the 60 and 140
	 * product ids.
	 */
	private String pendingProductId;
	private String channelId;
	private ProgressDialog progressDialog;
	
	//游戏状态监听器
	private VideoSurfaceView.VideoStateListener videoListener = new FruitVideoListener(this);
	
	private Handler handler = new FruitHandler(this);
	
	//显示钻石购物车
	private void showShoppingCart() {
		// A fresh layout is inflated on every call, so the balance labels are rebound to the
		// newest dialog and show the PlayerWallet values as of this moment.
		View layout = getLayoutInflater().inflate(R.layout.shopping_cart, null);
		shoppingCartDialog = new Dialog(this, R.style.shopping_cart);
		shoppingCartDialog.setContentView(layout);
		shoppingCartDialog.show();
		// The label fields are set only here, so the iap_1Button branch in onClick depends on the
		// cart having been shown at least once.
		remainingCoinsText = (TextView)layout.findViewById(R.id.remaining_coinsTextView);
		remainingDiamondText = (TextView)layout.findViewById(R.id.remaining_diamondTextView);
		remainingCoinsText.setText(PlayerWallet.getInstance().getCoins() + "");
		remainingDiamondText.setText(PlayerWallet.getInstance().getDiamonds() + "");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if a window feature
		// is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fruit_activity);
		
		channelId = this.getString(R.string.CHANNELID);
		// The listener gets this activity and a PurchaseHandler2; it casts the context back to
		// FruitActivity to save the wallet and close the progress dialog.
		PurchaseHandler2 iaphandler2 = new PurchaseHandler2(this);
		purchaseListener = new PurchaseListener(this,iaphandler2);
		purchase = SMSPurchase.getInstance();
		try {
			// An exception from setAppInfo is only printed, so onCreate carries on either way.
			purchase.setAppInfo("YOUR_MM_APP_ID","YOUR_MM_APP_KEY",3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		app = (MyApp) this.getApplicationContext();
		// The video surface belongs to the application object, not to this activity; the listener
		// registered here is removed again in onDestroy.
		videoSurface = app.getVideoView();
		videoSurface.play(true, "shui0.mp4",true);
		videoSurface.setVideoStateListener(videoListener);
		gameLayout = (LinearLayout)findViewById(R.id.gameLayout);
		buttonLayout = (LinearLayout)findViewById(R.id.buttonLayout);
		backButton = (MyButton)findViewById(R.id.backButton);
	}

	//设置游戏布局可见性
	final void setControlsVisibility(int visibility) {
		gameLayout.setVisibility(visibility);
		buttonLayout.setVisibility(visibility);
		backButton.setVisibility(visibility);
	}

	//获取水果状态
	private int getFruitStatus(int fruit) {
		// Returns the int saved under "fruit"+n, or -1 when nothing is saved; selectFruit counts a
		// fruit as unlocked only when this equals n.
		SharedPreferences share = this.getSharedPreferences("timefile2_notepad",
				MODE_PRIVATE);
		return share.getInt("fruit" + fruit, -1);
	}

	//保存水果状态--是否解锁
	private void saveFruitStatus(int fruit) {
		SharedPreferences share = this.getSharedPreferences("timefile2_notepad",
				MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		// The stored value is the fruit number itself; for example, unlocking fruit 2 writes
		// "fruit2" = 2, which is what getFruitStatus compares against.
		edit.putInt("fruit" + fruit, fruit);
		edit.commit();
	}

	//购买并播放水果
	final void buyAndPlayFruit(int fruit) {
		//判断玩家拥有的金币数
		if (PlayerWallet.getInstance().getCoins() < 200) {
			this.showShoppingCart();//显示钻石购物车
			//弹出提示窗口
			AppUtils.makeToast(getApplicationContext(), getResources().getString(R.string.gold_inadequate)).show();
		} else {
			//隐藏游戏控制布局
			this.setControlsVisibility(View.INVISIBLE);
			String file = null;
			//根据fruit来播放相应视频
			switch (fruit) {
			case 1:
				file = "shui1.mp4";
				break;
			case 2:
				file = "shui2.mp4";
				break;
			case 3:
				file = "shui3.mp4";
				break;
			}
			videoSurface.play(false, file,true);//播放视频
			
			// The price is taken after the clip starts; for example, 350 coins become 150. The
			// wallet is then saved, and the unlock is written to its own preference file.
			PlayerWallet.getInstance().setCoins(PlayerWallet.getInstance().getCoins() - 200);//购买后玩家剩余的金币数
			PlayerWallet.save(this.getApplicationContext()); //保存玩家钱包信息
			saveFruitStatus(fruit); //保存水果状态--是否解锁
		}
	}
	
	/**
	 * Handles the buttons of both the activity layout and the cart dialog. Every tap is dropped
	 * while the video surface is busy, so nothing can be bought or chosen during a clip.
	 */
	@SuppressLint("NewApi")
	public void onClick(View v) {
		if (videoSurface.busy) {
			return;
		}
		
		// The SIM operator code picks the payment path in the two diamond branches. Only a null
		// code skips payment; any code outside the two listed groups goes to the Utils path.
		TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = tm.getSimOperator();
        OrderIdGenerator oid = new OrderIdGenerator();
        
		switch (v.getId()) {
		case R.id.grapesButton:{
			//点击葡萄按钮，选择葡萄 
			this.selectFruit(1);
			break;
		}
		case R.id.strawberryButton: {
			//点击草莓按钮，选择草莓 
			this.selectFruit(2);
			break;
		}
		case R.id.durianButton: {
			//点击榴莲按钮，选择榴莲
			this.selectFruit(3);
			break;
		}
		case R.id.iap_1Button: {
			//购买金币
			AppUtils.makeToast(getApplicationContext(), PlayerWallet.buyGold(this.getApplicationContext())).show();
			PlayerWallet.save(this.getApplicationContext()); // 保存玩家钱包信息
			remainingCoinsText.setText(PlayerWallet.getInstance().getCoins() + "");
			remainingDiamondText.setText(PlayerWallet.getInstance().getDiamonds() + "");
			break;
		}
		case R.id.iap_6Button: {
			// The cart is closed before paying; every result handler reopens it so it shows the
			// new balances.
			this.dismissShoppingCart();
			diamondPrice = 60;
			if(simOperator != null){
					// The first operator group orders through the SMS SDK with the 60 pay code.
					// The second launches the store activity at price "6". All others use two
					// Utils calls: one with flags and an empty string, then the order with pay
					// code, name, price "6" and a timestamp-plus-random order id.
					if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007") || simOperator.equals("898600")) {
						productCode = "YOUR_MM_PAYCODE_60";
						orderSmsPurchase(this, purchaseListener);
					} else if (simOperator.equals("46003") || simOperator.equals("46005")) {
						startStorePayment(diamond60ProductId, diamondPrice + this.getString(R.string.diamond), "6");
						// pendingProductId is set after the launch; this is enough because the
						// result only arrives later in onActivityResult.
						pendingProductId = diamond60ProductId;
					} else {
						
						Utils.a().a(this, false, true, "");
						Utils.a().a(this, "YOUR_UNICOM_PAYCODE_60", "", "60钻石", "6", dateFormat.format(new Date()) + oid.generateRandomDigits(), new PaymentCallback());
						pendingPayCode = "YOUR_UNICOM_PAYCODE_60";
					} 
			}
			break;
		}
		case R.id.iap_12Button: {
			// Same three-path choice as the 60-diamond button, with the 140 pay codes and price
			// "12".
			this.dismissShoppingCart();
			diamondPrice = 140;
			
			if(simOperator!=null){			
					if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007") || simOperator.equals("898600")) {
						productCode = "YOUR_MM_PAYCODE_140";
						orderSmsPurchase(this, purchaseListener);
					} else if (simOperator.equals("46003") || simOperator.equals("46005")) {
						startStorePayment(diamond140ProductId, diamondPrice + this.getString(R.string.diamond), "12");
						pendingProductId = diamond140ProductId;
					} else {
						
						Utils.a().a(this, false, true, "");
						Utils.a().a(this, "YOUR_UNICOM_PAYCODE_140", "", "140钻石", "12", dateFormat.format(new Date()) + oid.generateRandomDigits(), new PaymentCallback());
						pendingPayCode = "YOUR_UNICOM_PAYCODE_140";
					} 
			}
			break;
		}
		case R.id.closeButton:
			if (shoppingCartDialog != null && shoppingCartDialog.isShowing()) {
				shoppingCartDialog.dismiss();
				// Clearing the reference lets the next showShoppingCart start from nothing.
				shoppingCartDialog = null;
			}
			break;
		case R.id.backButton:
			// The back and home buttons both just finish this activity.
			this.finish();
			break;
		case R.id.shouyeButton:
			this.finish();
			break;
		}
	}
	
	/**
	 * Plays an already unlocked fruit's clip without charging; it uses the same number-to-file
	 * mapping as buyAndPlayFruit.
	 */
	private void playFruitVideo(int fruit) {
		// 拾取到水果，播放相应视频
		setControlsVisibility(View.INVISIBLE);
		String file = null;
		switch (fruit) {
		case 1:
			file = "shui1.mp4";
			break;
		case 2:
			file = "shui2.mp4";
			break;
		case 3:
			file = "shui3.mp4";
			break;
		}
		videoSurface.play(false, file,true);
	}

	//选择相应的水果
	private void selectFruit(final int fruit) {
		//判断fruit相应的状态是否为解锁状态
		if (this.getFruitStatus(fruit) == fruit) {
			//若为解锁状态，则播放相应视频
			this.playFruitVideo(fruit);
		} else {
			//若为锁定状态，则加载自定义对话框
			
			String fruitName = null;
			switch (fruit) {
			case 1:
				fruitName = getResources().getString(R.string.grapes);
				break;
			case 2:
				fruitName = getResources().getString(R.string.strawberries);
				break;
			case 3:
				fruitName = getResources().getString(R.string.durian);
				break;
			}
			
			View layout = getLayoutInflater().inflate(R.layout.layout_dialog, null);
			CustomDialog dialog = new CustomDialog(FruitActivity.this, layout, R.style.mydialog);
			dialog.show();
			
			Button postbtn = (Button)layout.findViewById(R.id.dialog_postbtn);
			Button negabtn = (Button)layout.findViewById(R.id.dialog_negabtn);
			
			TextView text = (TextView)layout.findViewById(R.id.dialog_prompt);
			text.setText(this.getString(R.string.prompt1) + " " + fruitName + " "+ getString(R.string.prompt2));
			
			// The button with the post id is labelled cancel and closes the dialog; the one with
			// the nega id is labelled good and leads to the fruit purchase.
			postbtn.setText(R.string.cancel);
			negabtn.setText(R.string.good);
			
			postbtn.setOnClickListener(new CancelDialogListener(this, dialog));
			negabtn.setOnClickListener(new ConfirmFruitListener(this, fruit, dialog));
			
			dialog.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this);
		MobclickAgent.onPause(this);
        videoSurface.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(this);
		videoSurface.resume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if(!videoSurface.busy){
				isHandled = super.onKeyDown(keyCode, event);// 返回
			}else{
				isHandled = true;
			}	
			break;
		}
		}
		return isHandled;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shared surface outlives this activity, so its listener is cleared to stop callbacks
		// into a destroyed screen.
		videoSurface.setVideoStateListener(null);
	}
	
	/**
	 * Does nothing when no cart is showing; otherwise it closes the cart and drops the reference.
	 */
	private void dismissShoppingCart() {
		if (shoppingCartDialog != null && shoppingCartDialog.isShowing()) {
			shoppingCartDialog.dismiss();
			shoppingCartDialog = null;
		}
	}
	
	/**
	 * Called by PurchaseListener once billing finishes.
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

    /**
     * Inner class, so its result handling can reopen the outer activity's cart directly.
     */
    public class PurchaseListener implements OnSMSPurchaseListener {
        private FruitActivity activity;
        private PurchaseHandler2 handler;

        private final String tag = "IAPListener2";

        public PurchaseListener(Context context, PurchaseHandler2 handler) {
            activity = (FruitActivity) context;
            this.handler = handler;
        }

        @Override
        public void onBillingFinish(int code, HashMap arg1) {
        	String message = "订购结果：订购成功";
        	handler.obtainMessage(10001);
        	if (code == 1001 || code == 1214) {
        		if (arg1 != null) {
        			String paycode = (String) arg1.get("Paycode");
        			if (paycode != null && paycode.trim().length() != 0) {
        				String info = (String) message + ",Paycode:"
        						+ paycode;
        				message = info;
        				if(paycode.equals("YOUR_MM_PAYCODE_60")){      				
        					// Adds to the existing balance, for example 20 diamonds become 80,
        					// then saves and reopens the cart with the new figures.
        					PlayerWallet.getInstance().setDiamonds(PlayerWallet.getInstance().getDiamonds() + 60);
        					PlayerWallet.save(activity);
        					showShoppingCart();
        				}
        				else if(paycode.equals("YOUR_MM_PAYCODE_140")){
            				PlayerWallet.getInstance().setDiamonds(PlayerWallet.getInstance().getDiamonds() + 140);
            				PlayerWallet.save(activity);
            				showShoppingCart();

        				}
        			}
        			String tradeid = (String) arg1.get("TradeID");
        			if (tradeid != null && tradeid.trim().length() != 0) {
        				String info = (String) message + ",tradeid:"
        						+ tradeid;
        				message = info;
        			}
        		}
        	}else{
        		showShoppingCart();
        		message = "订购结果："+SMSPurchase.getReason(code);
        	}
        	
        	activity.dismissProgressDialog();
        	System.out.println(message);
        }

        @Override
        public void onInitFinish(int initresult) {
        }

    }
    
	/**
	 * Sends the SMS order for the current productCode; the result arrives in
	 * PurchaseListener.onBillingFinish, and an exception from smsOrder is only printed.
	 */
	public void orderSmsPurchase(Context context, OnSMSPurchaseListener listener) {
		try{
		purchase.smsOrder(context, productCode, purchaseListener);
		
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
    
	public class OrderIdGenerator {
		public String generateRandomDigits() {
			String resultString = "";
			for (int i = 1; i <= 10; i++) {
				// For r in [0,1), r*9+48 lies in [48,57), so the cast gives character codes 48 to
				// 56, which are the digits '0' to '8'. Ten rounds build a 10-character string.
				char item = (char) (Math.random() * 9 + 48);
				resultString = resultString + item;
			}
			return resultString;

		}
	}
	
	
	/**
	 * Handles Utils payment results. Status 9 credits diamonds by pendingPayCode, updates the
	 * label and reopens the cart. Statuses 2 and 3 show a toast and reopen the cart, 6 reopens it
	 * silently, and any other status does nothing.
	 */
	public class PaymentCallback implements Utils.a_2 {
		// 联通支付结果回调
		@Override
		public void a(String orderId, int status, String billType) {
			if (status == 9) {
				Toast.makeText(FruitActivity.this,"支付成功", 1000).show();
				if(pendingPayCode.equals("YOUR_UNICOM_PAYCODE_60")){      				
					PlayerWallet.getInstance().setDiamonds(PlayerWallet.getInstance().getDiamonds() + 60);
					PlayerWallet.save(getApplicationContext());
					remainingDiamondText.setText(PlayerWallet.getInstance().getDiamonds() + "");
					showShoppingCart();
				}
				else if(pendingPayCode.equals("YOUR_UNICOM_PAYCODE_140")){
    				PlayerWallet.getInstance().setDiamonds(PlayerWallet.getInstance().getDiamonds() + 140);
    				PlayerWallet.save(getApplicationContext());
    				remainingDiamondText.setText(PlayerWallet.getInstance().getDiamonds() + "");
    				showShoppingCart();
				}
			} else if (status == 2) {
				Toast.makeText(FruitActivity.this,"支付失败", 1000).show();
				showShoppingCart();
			} else if (status == 3) {
				Toast.makeText(FruitActivity.this,"支付取消", 1000).show();
				showShoppingCart();
			}else if (status == 6) {
				showShoppingCart();
			}
		}
	}
    
	/**
	 * Launches the store payment activity with request code 0, passing the product id, channel,
	 * charge name, price string and a fixed request id in the extras; the answer comes back in
	 * onActivityResult.
	 */
	private void startStorePayment(String productId, String appName, String price) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, CTEStoreSDKActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("appcode", productId);
		bundle.putString("channelId", channelId);
		bundle.putBoolean("ScreenHorizontal", false);// 是否横屏服务，false 竖，true 横向!
		bundle.putString("chargeName", appName);
		bundle.putInt("priceType", 0);
		bundle.putString("price", price);
		bundle.putString("requestId","9999999999999999");
		mIntent.putExtras(bundle);
		startActivityForResult(mIntent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 Intent intent = data;
		 Bundle bundle = intent.getExtras();
		 int result = bundle.getInt("resultCode");// 客户端返回码
		 
		 if (result == 0) {	     
		     // 返回码为0,表明支付成功
				if(pendingProductId.equals(diamond60ProductId)){      				
					PlayerWallet.getInstance().setDiamonds(PlayerWallet.getInstance().getDiamonds() + 60);
					PlayerWallet.save(getApplicationContext());
					remainingDiamondText.setText(PlayerWallet.getInstance().getDiamonds() + "");
					showShoppingCart();
				}
				else if(pendingProductId.equals(diamond140ProductId)){
    				PlayerWallet.getInstance().setDiamonds(PlayerWallet.getInstance().getDiamonds() + 140);
    				PlayerWallet.save(getApplicationContext());
    				remainingDiamondText.setText(PlayerWallet.getInstance().getDiamonds() + "");
    				showShoppingCart();
				}
		 } else if (3 == result) {
			 showShoppingCart();
		 } else if (2 == result) { 
			 showShoppingCart();
		 } else {
			 showShoppingCart();
		 }
	}
}
