/*
 * Runs the dress-up screen. It plays an intro clip on the application's shared VideoSurfaceView
 * and unlocks numbered clips 1 to 4, each paid for with 600 coins or 60 diamonds. A paid clip is
 * played straight away when its folder's stored checksum still matches; otherwise DownloadThread
 * downloads and unzips the pack in the background, charges PlayerWallet, and posts results back
 * through a Handler. Diamonds are bought through one of three billing paths chosen by the SIM
 * operator string. Before each purchase the screen records paycode, pendingProductId or
 * tradeProductId, and the matching callback reads that field to decide whether to credit 60 or 140
 * diamonds.
 */
package com.solmelia.notepad.queen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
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
import com.solmelia.notepad.queen.data.ChecksumRecord;
import com.solmelia.notepad.queen.data.GameItem;
import com.solmelia.notepad.queen.util.ActionCallback;
import com.solmelia.notepad.queen.util.AppUtils;
import com.solmelia.notepad.queen.util.DataLoader;
import com.solmelia.notepad.queen.util.PlayerWallet;
import com.solmelia.notepad.queen.view.CustomDialog;
import com.solmelia.notepad.queen.view.VideoSurfaceView;
import com.umeng.analytics.MobclickAgent;
import com.unicom.dcLoader.Utils;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * 换装界面
 */
public class DressUpActivity extends BaseActivity
{
	
	private RelativeLayout menuLayout;// 点击跳转到下个界面布局
	VideoSurfaceView videoView;// 播放动画的覆盖层
	private LinearLayout gameLayout;// "返回游戏"按键布局
	private ProgressDialog loadingDialog;// 计费对话框
	ProgressDialog progressDialog;// 下载对话框
	LinearLayout buttonLayout;// 按键布局
	/**
	 * Set only on the fallback billing path, after the order starts. PaymentCallback compares it
	 * with the two product ids to choose between a 60 and a 140 diamond credit.
	 */
	private String tradeProductId = null;
	private Dialog cartDialog;// 购物车对话框
	private PurchaseListener purchaseListener;
	private MyApp app;
	boolean pendingFlag;
	/**
	 * Holds diamond60Code or diamond140Code once the store activity is launched. onActivityResult
	 * compares against it, so it must be set before that result arrives.
	 */
	private String pendingProductId;// 购买商品id
	/**
	 * Either 60 or 140. It forms the charge label passed to launchStoreSdk, for example 140 plus
	 * the diamond string.
	 */
	int purchaseAmount;// 购买数量
	/**
	 * Gives the 14-digit timestamp prefix of an order id. With OrderIdGenerator's 10 digits
	 * appended, the id is 24 characters long.
	 */
	Format dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	// 虚拟钻石60及140对应的appCode
	private String diamond60Code= "YOUR_ESTORE_APPCODE_60";
	private String diamond140Code= "YOUR_ESTORE_APPCODE_140";
	/**
	 * Bound only inside showCartDialog and rebound each time it runs. The purchase handlers that
	 * write to these views depend on the cart having been opened at least once.
	 */
	TextView coinText;
	TextView diamondText;
	/**
	 * 0 while the menu clip is showing and 1 to 4 while a purchased clip is showing. The back
	 * button reads this range to choose between going back one step and finishing the screen.
	 */
	int currentFu;
	/**
	 * Folder that playFromDir reads clip files from. onCreate sets the base pack folder, and
	 * showPurchaseDialog replaces it with the numbered subfolder.
	 */
	String resourceDir;
	/**
	 * When true, the back button replays the current number's base clip and clears the flag
	 * instead of returning to the menu.
	 */
	boolean secondStage;
	/**
	 * Must be assigned before orderSms runs, because smsOrder receives it. PurchaseListener later
	 * matches the paycode it gets back against the same two values.
	 */
	private String paycode;
	private String channelId;
	private VideoSurfaceView.VideoStateListener videoListener = new VideoCallback2(this);
	private ActionCallback walletCallback = new WalletCallback(this);
	private Handler handler = new HandlerCallback(this);
	public SMSPurchase smsPurchase;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 设置视频播放时所对应的目录
		resourceDir = AppUtils.getBaseDir() + "/" + "nvwang_huanzhuang";
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dress_up_activity);
		channelId=getString(R.string.CHANNELID);
		// Passed only to PurchaseListener, which keeps it as its messenger.
		UiHandler uiHanlder=new UiHandler(this);
		purchaseListener=new PurchaseListener(this,uiHanlder);
		smsPurchase=SMSPurchase.getInstance();
        try{
        	// Wrapped in try so that a failure here is only logged and the screen still opens.
        	smsPurchase.setAppInfo("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY", 3);
        	}catch(Exception e){
        		e.printStackTrace();
        }
		// 页面事件绑定
		menuLayout = (RelativeLayout) findViewById(R.id.menu_layout);
		app = (MyApp) getApplicationContext();
		// Taken from the application object rather than from this layout. onDestroy removes this
		// screen's listener from it.
		videoView = app.getVideoView();
		// 播放首页动画
		videoView.play(false, "fu-kaichang.mp4", true);
		// 设置动画监听
		videoView.setVideoStateListener(videoListener);
		// 初始化界面按键
		gameLayout = (LinearLayout) findViewById(R.id.gameLayout);
		buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout2);
		// 触屏监听器，用于监听用户是否点击了屏幕，用来确定是否要跳过动画。
		menuLayout.setOnTouchListener(new MenuTouchListener(this));
	}

	/**
	 * Shows or hides both button groups together, whereas setButtonLayoutVisible touches only the
	 * lower one.
	 */
	private void setLayoutsVisible(int visibility)
	{
		gameLayout.setVisibility(visibility);
		buttonLayout.setVisibility(visibility);
	}

	final void setButtonLayoutVisible(int visibility)
	{
		buttonLayout.setVisibility(visibility);
	}

	// 空实现
	private void resetStage(int stage)
	{

	}

	// 播放福字文件，fu是福字编号（1到4）。
	final void playFu(int fu)
	{
		// Stored before playback so the back button knows which clip is on screen. A number
		// outside 1 to 4 leaves videoFile null, and that null is still passed to playFromDir.
		currentFu = fu;
		String videoFile = null;
		setLayoutsVisible(View.INVISIBLE);
		switch (fu)
		{
			case 1:
				videoFile = "fu1+huanzhuang,551929";
				break;
			case 2:
				videoFile = "fu2+huanzhuang,707586";
				break;
			case 3:
				videoFile = "fu3+huanzhuang,764844";
				break;
			case 4:
				videoFile = "fu4+huanzhuang,497011";
				break;
		}
		videoView.playFromDir(false, videoFile, true, resourceDir);
	}

	/**
	 * 资源已存在且校验一致时直接播放，否则让用户选择付款方式。
	 * 
	 * @param entryId
	 *            商品编号，用来在商品列表中查找对应的商品。
	 * @param checksum
	 *            福字编号，同时作为资源子目录名。
	 */
	private void showPurchaseDialog(final int fuType, final String fileName,
			final String targetDir, final int entryId,
			final ActionCallback callback, final String checksum)
	{
		// 检验该压缩包是否被篡改（即不相同）。
		ChecksumRecord sum;
		// Reads the record saved under base/targetDir/checksum. For the dress-up button that path
		// is base/nvwang_huanzhuang/3.
		sum = AppUtils.readChecksumRecord(AppUtils.getBaseDir() + "/" + targetDir + "/"
				+ checksum);
		// Assigned before the check so that playFu reads clips from this subfolder, whether it
		// runs now or after a download.
		resourceDir = AppUtils.getBaseDir() + "/" + targetDir + "/"
				+ checksum;
		// A missing record, or a freshly computed checksum that differs from the stored one, sends
		// the user to the payment choice.
		if ((sum != null) && (AppUtils.computeChecksum(
				checksum, targetDir, this).equals(sum.getChecksum())))
		{
			// The folder name doubles as the clip number, so "3" plays clip 3. A name that is not
			// a number would throw NumberFormatException here.
			playFu(Integer.valueOf(checksum));
		}
		else
		{
			// 给出购买方式，请用户选择
			String prompt = getResources().getString(
					R.string.choose_buy);
			View dialogView = getLayoutInflater().inflate(
					R.layout.layout_dialog, null);
			final CustomDialog dialog = new CustomDialog(this,
					dialogView, R.style.mydialog);
			dialog.show();
			Button goldPayment = (Button) dialogView
					.findViewById(R.id.dialog_postbtn);
			Button diamondPayment = (Button) dialogView
					.findViewById(R.id.dialog_negabtn);
			TextView view = (TextView) dialogView
					.findViewById(R.id.dialog_prompt);
			view.setText(prompt);
			// 设置按钮
			goldPayment.setText(getResources().getString(
					R.string.gold_pay));
			diamondPayment.setText(getResources().getString(
					R.string.diamond_pay));
			// Both listeners receive every argument unchanged, plus the dialog, so the chosen
			// payment method can be carried into showConfirmDialog.
			goldPayment.setOnClickListener(new GoldPayListener(this,fuType,fileName,targetDir,entryId,callback,checksum,dialog));
			diamondPayment.setOnClickListener(new DiamondPayListener(this,fuType,fileName,targetDir,entryId,callback,checksum,dialog));
			dialog.show();

		}
	}

	/**
	 * 显示确认对话框，在用户选择付款方式后该方法将被调用。
	 * @param fuType 福字编号（1到4）。
	 * @param fileName 同{@link #startDownload(String, String, int, ActionCallback, String, boolean)}方法中一样，不做说明。
	 * @param targetDir 同{@link #startDownload(String, String, int, ActionCallback, String, boolean)}方法中一样，不做说明。
	 * @param checksum 同{@link #startDownload(String, String, int, ActionCallback, String, boolean)}方法中一样，不做说明。
	 * @param useRuby 为true时用金币支付，花费600；为false时用钻石支付，花费60。
	 */
	final void showConfirmDialog(final int fuType, final String fileName,
			final String targetDir, final int entryId,
			final ActionCallback callback, final String checksum,final boolean useRuby)
	{
		// Starts with the diamond label and 60. useRuby switches both to the gold label and 600.
		String payMethod = getResources().getString(R.string.diamond_pay);
		String fuName="";
		// A number outside 1 to 4 leaves the name empty, and the prompt is still built.
		switch (fuType) {
		case 1:
			fuName = getResources().getString(R.string.fu1);
			break;
		case 2:
			fuName = getResources().getString(R.string.fu2);
			break;
		case 3:
			fuName = getResources().getString(R.string.fu3);
			break;
		case 4:
			fuName = getResources().getString(R.string.fu4);
			break;
		}
		int cost=60;
		if(useRuby){
			cost=600;
			payMethod = getResources().getString(R.string.gold_pay);
		}
		// For useRuby true and clip 3 the text reads: takes, 600, the gold label, the clip 3 name,
		// then gave_her.
		String prompt = getResources().getString(R.string.takes)+cost+payMethod+fuName+getResources().getString(R.string.gave_her);
    	View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog, null);
    	final CustomDialog dialog = new CustomDialog(this, dialogView, R.style.mydialog);
        dialog.show();  
        // The same layout ids carry different roles than in showPurchaseDialog: postbtn is cancel
        // here and negabtn confirms.
        Button cancelButton = (Button) dialogView.findViewById(R.id.dialog_postbtn);
        Button confirmButton = (Button) dialogView.findViewById(R.id.dialog_negabtn);// 创建OnClickListener对象,并重写其onClick动作
        TextView view=(TextView)dialogView.findViewById(R.id.dialog_prompt);
        view.setText(prompt);
        //设置按钮
        cancelButton.setText(getResources().getString(R.string.cancel));
        confirmButton.setText(getResources().getString(R.string.good));
        cancelButton.setOnClickListener(new CancelListener(this,dialog));
        confirmButton.setOnClickListener(new ConfirmListener(this,fileName,targetDir,entryId,callback,checksum,useRuby,dialog));
        dialog.show();
		
	}
	
	/**
	 * 按键点击处理，视频播放时忽略点击
	 */
	@SuppressLint("NewApi")
	public void onClick(View view)
	{
		// Every click is ignored while the video view reports busy, so no purchase or navigation
		// can start during playback.
		if (!videoView.busy)
		{
	        // getSimOperator returns the operator code string. If it is null, both diamond-buying
	        // cases do nothing.
	        TelephonyManager mTelephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
	        String IMSI = mTelephonyManager.getSimOperator(); 
	        // A fresh generator per click supplies the random tail of the order id.
	        OrderIdGenerator creator=new OrderIdGenerator();	//防止重复
			switch (view.getId())
			{
				case R.id.menu_layout:
					// A tap on the menu area only advances from the intro clip to fu0.mp4. On any
					// other clip it does nothing.
					if (videoView.isCurrentVideo("fu-kaichang.mp4"))
					{
						videoView.play(true, "fu0.mp4", true);
					}
					break;
				case R.id.backButton:
					// 正在展示福字时返回上一段动画，否则退出
					if ((currentFu > 0) && (currentFu < 5))
					{
						if (secondStage)
						{
							resetStage(0);
							secondStage = false;
							String file = null;
							switch (currentFu)
							{
								case 1:
									file = "fu10,287039";
									break;
								case 2:
									file = "fu20,368775";
									break;
								case 3:
									file = "fu30,306339";
									break;
								case 4:
									file = "fu40,242195";
									break;
							}
							if (file != null)
							{
								videoView.playFromDir(true, file, true, resourceDir);
							}
						}
						else
						{
							// Returns to the menu state: clears the number, replays fu0.mp4, and
							// shows the top buttons while hiding the lower ones.
							currentFu = 0;
							videoView.play(true, "fu0.mp4", true);
							setButtonLayoutVisible(View.INVISIBLE);
							setLayoutsVisible(View.VISIBLE);
						}
					}
					else
					{
						finish();
					}
					break;
				case R.id.shouyeButton:
					finish();
					break;
				case R.id.dressUpButton3:
					// Asks for clip 3 from drssup.zip, unpacked under nvwang_huanzhuang, using
					// item id 73 and subfolder "3".
					showPurchaseDialog(3,"drssup.zip","nvwang_huanzhuang",73,walletCallback,"3");
					break;
				case R.id.iap_6Button:
					// The cart is closed before billing starts. Each callback reopens it with
					// fresh balances.
					dismissCartDialog();
					purchaseAmount = 60;
					if (null != IMSI)
					{
						// The SIM operator string picks the SMS path, the store activity path, or
						// the fallback path for every other value.
						if (IMSI.equals("46000") || IMSI.equals("46002")
								|| IMSI.equals("46007")||IMSI.equals("898600"))// 移动SIM卡
						{
		                    paycode="YOUR_MM_PAYCODE_60";
							this.orderSms(this, purchaseListener);
						}
						else if (IMSI.equals("46003") || IMSI.equals("46005"))// 电信SIM卡
						{
							// Label is purchaseAmount plus the diamond string, for example "60"
							// followed by that text, with price "6".
							launchStoreSdk(diamond60Code, purchaseAmount + getString(R.string.diamond), "6");
							pendingProductId = diamond60Code;
						}
						else
						// 联通SIM卡
						{
							Utils.a().a(this, false, true, "");
							// The order id is 14 timestamp digits plus 10 random digits.
							// tradeProductId is then set so PaymentCallback can tell which pack
							// was bought.
							Utils.a().a(this, "140611040065", "", "60钻石", "6",dateFormat.format(new Date())+creator.randomDigits(), new PaymentCallback());
							tradeProductId = "140611040065";
						}
					}
					break;
				case R.id.iap_12Button:
					dismissCartDialog();
					purchaseAmount = 140;
					if (null != IMSI)
					{
						if (IMSI.equals("46000") || IMSI.equals("46002")
								|| IMSI.equals("46007")||IMSI.equals("898600"))// 移动SIM卡
						{
		                    paycode="YOUR_MM_PAYCODE_140";
							this.orderSms(this, purchaseListener);
						}
						else if (IMSI.equals("46003") || IMSI.equals("46005"))// 电信SIM卡
						{
							launchStoreSdk(diamond140Code, purchaseAmount + getString(R.string.diamond), "12");
							pendingProductId = diamond140Code;
						}
						else
						// 联通SIM卡
						{
							Utils.a().a(this, false, true, "");
							Utils.a().a(this, "140611040066", "", "140钻石", "12",dateFormat.format(new Date())+creator.randomDigits(), new PaymentCallback());
							tradeProductId = "140611040066";
						}
					}
					break;
				case R.id.iap_1Button:
					// Shows the message returned by buyGold, saves the wallet, then refreshes both
					// cart counters from the singleton.
					AppUtils.makeToast(getApplicationContext(), PlayerWallet.buyGold(getApplicationContext())).show();
					PlayerWallet.save(getApplicationContext());
					// 购物车中金币钻石显示方式如下
					coinText.setText(new StringBuilder().append(
							PlayerWallet.getInstance().getCoins()).toString());
					diamondText.setText(new StringBuilder().append(
							PlayerWallet.getInstance().getDiamonds()).toString());
					break;
				case R.id.closeButton:
					if (cartDialog != null && cartDialog.isShowing())
					{
						cartDialog.dismiss();
						cartDialog = null;
					}
					break;
			}
		}
	}

	/**
	 * 显示下载进度并启动下载线程。
	 * 
	 * @param fileName
	 *            压缩包名称，用来确定下载的是哪个压缩包。
	 * @param targetDir
	 *            解压使用的目录参数。
	 * @param entryId
	 *            商品编号，用来在商品列表中查找对应的商品。
	 * @param callback
	 *            下载时使用的回调。
	 * @param checksum
	 *            解压时使用的参数。
	 * @param useRuby
	 *            为true时用金币支付，否则用钻石支付。
	 */
	void startDownload(String fileName, String targetDir, int entryId,
			ActionCallback callback, String checksum,boolean useRuby)
	{
		// Progress is scaled to 1000 steps and cannot be cancelled. DownloadThread dismisses it
		// when run ends, on every path.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setMax(1000);
		progressDialog.show();
		progressDialog.setProgress(0);
		DownloadThread downloadThread = new DownloadThread(fileName, targetDir,
				entryId, callback, checksum, useRuby);
		downloadThread.start();
	}

	/**
	 * 下载并解压资源包，成功后扣除相应的金币或钻石。
	 */
	class DownloadThread extends Thread
	{
		private String resourceName;// 要下载的zip包的名称
		private String targetDir;// 解压使用的目录参数
		private int itemId;// 选择商品的编号
		private ActionCallback callback;// 下载时使用的回调
		String errorMessage;
		private GameItem item;// 匹配到的商品
		/**
		 * A no-argument Handler binds to the looper of the thread that constructs this object.
		 * Runnables posted from run therefore execute on startDownload's caller thread, not on
		 * this worker.
		 */
		private Handler handler = new Handler();
		String extractPassword;// 解压时使用的参数
		/**
		 * true selects the 600-coin check and deduction; false selects 60 diamonds.
		 */
		boolean usesDiamonds;// 为true时用金币支付（600），否则用钻石支付（60）

		public DownloadThread(String resourceName, String targetDir, int itemId,
				ActionCallback callback, String cValue, boolean usesDiamonds)
		{
			super();
			this.resourceName = resourceName;
			this.targetDir = targetDir;
			this.itemId = itemId;
			this.callback = callback;
			this.extractPassword = cValue;
			this.usesDiamonds = usesDiamonds;

		}

		/** The screen that the runnables this thread posts act on. */
		DressUpActivity activity()
		{
			return DressUpActivity.this;
		}

		@Override
		public void run()
		{
			boolean decompressionOK = false;
			// 获取商品列表
			List<GameItem> gameItems = AppUtils
					.loadGameItems(DressUpActivity.this);
			// With channel "1" and an empty list, this polls every second until the channel value
			// changes. The list is then read again further down in any case.
			if ((app.getChannel().equals("1")) && (gameItems.isEmpty()))
			// 数据仍在加载时等待
			{
				while (app.getChannel().equals("1"))
				{
					try
					{
						sleep(1000);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
				// 数据更新完了，再去读一遍数据
				AppUtils.loadGameItems(DressUpActivity.this);
			}
			else if ((app.getChannel().equals("2")) && (gameItems.isEmpty()))
			{
				// 调数据加载，具体方法见DataLoader类
				new DataLoader(app).start();
				// On channel "2" it starts a DataLoader, then waits only while the channel reads
				// "1".
				while (app.getChannel().equals("1"))
				{
					try
					{
						sleep(1000);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
			// 重新读取数据
			gameItems = AppUtils.loadGameItems(DressUpActivity.this);
			// Records a data error only if the list is still empty on channel "2" and no earlier
			// message exists.
			if (app.getChannel().equals("2") && gameItems.isEmpty()
					&& errorMessage == null)
			{
				errorMessage = getResources().getString(
						R.string.game_data_exception);// 游戏数据加载异常
			}

			// 搜索商品编号
			for (int i = 0; i < gameItems.size(); i++)
			{
				GameItem temp = gameItems.get(i);
				if (temp.getId() == itemId)
				{
					item = temp;
				}
			}

			boolean hasEnoughRuby = false;
			// 判断金币或钻石是否充足
			if (item != null)
			{
				if (usesDiamonds)
				{
					hasEnoughRuby = PlayerWallet.getInstance().getCoins() >= 600;
				}
				else
				{
					hasEnoughRuby = PlayerWallet.getInstance().getDiamonds() >= 60;
				}

				if (hasEnoughRuby)
				{
					// The returned string is "1" on success. Only then is the archive at
					// base/resourceName unzipped into targetDir using extractPassword.
					String result = AppUtils.downloadResource(
							item.getId(), resourceName,
							DressUpActivity.this,
							callback);
					if (result.equals("1"))
					{
						File file = new File(AppUtils.getBaseDir()
								+ "/" + resourceName);
						decompressionOK = AppUtils.unzip(
								DressUpActivity.this,
								file, AppUtils.getBaseDir(), targetDir,
								extractPassword);
					}
					// Playback is posted before the wallet is charged. The deduction and the save
					// then run on this worker thread.
					if (result.equals("1") && decompressionOK)
					{
						// 下载解压成功，通知UI线程
						handler.post(new PlayRunnable(this));
						// 扣除金币或钻石
						if (usesDiamonds)
						{
							PlayerWallet.getInstance().setCoins(
									PlayerWallet.getInstance().getCoins()
											- 600);
						}
						else
						{
							PlayerWallet.getInstance().setDiamonds(PlayerWallet.getInstance().getDiamonds() - 60);
						}
						PlayerWallet.save(DressUpActivity.this);
					}
					else
					{
						// A download failure takes priority over an unzip failure, and a message
						// set earlier is kept unchanged.
						if (errorMessage == null && !result.equals("1"))
						{
							errorMessage = getResources().getString(
									R.string.download_abnormalities);// 下载异常
						}
						else if (errorMessage == null && !decompressionOK)
						{
							errorMessage = getResources().getString(
									R.string.extracting_abnormal);// 解压异常
						}
						handler.post(new DownloadFailedRunnable(this));	//发送UI中的线程
					}
				}
				else
				{
					handler.post(new InsufficientFundsRunnable(this));
				}
			}
			else
			{
				handler.post(new NotFoundRunnable(this));
			}
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is swallowed while a video plays. Every other key returns false without calling the
		// superclass.
		boolean handled = false;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				if (!videoView.busy)
				{
					handled = super.onKeyDown(keyCode, event);
				}
				else
				{
					handled = true;
				}
				break;
		}
		return handled;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		AnalyticsTracker.onPause(this);
		MobclickAgent.onPause(this);
		videoView.pause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AnalyticsTracker.onResume(this);
		videoView.resume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy()
	{
		// Detaches the listener so the shared video view no longer calls back into this finished
		// screen.
		super.onDestroy();
		videoView.setVideoStateListener(null);
	}

	/**
	 * 打开购物车方法
	 * 
	 */
	final void showCartDialog()
	{
		// Each call builds a new dialog and replaces cartDialog, coinText and diamondText with the
		// new instance's views.
		View cartLayout = getLayoutInflater().inflate(R.layout.shopping_cart,
				null);
		cartDialog = new Dialog(this, R.style.shopping_cart);
		cartDialog.setContentView(cartLayout);
		cartDialog.show();
		coinText = (TextView) cartLayout
				.findViewById(R.id.remaining_coinsTextView);
		diamondText = (TextView) cartLayout
				.findViewById(R.id.remaining_diamondTextView);
		coinText.setText(new StringBuilder().append(
				PlayerWallet.getInstance().getCoins()).toString());
		diamondText.setText(new StringBuilder().append(
				PlayerWallet.getInstance().getDiamonds()).toString());
	}

	private void dismissCartDialog()
	{
		// Nulling the field after dismissal makes later calls skip the dialog until showCartDialog
		// creates another.
		if (cartDialog != null && cartDialog.isShowing())
		{
			cartDialog.dismiss();
			cartDialog = null;
		}
	}

	/**
	 * 功能：此方法为关闭对话框方法 
	 */
	public void dismissLoading()
	{
		// Dismisses only when the dialog exists and is showing, so repeated calls do no harm.
		if (loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * 发起中国移动短信计费
	 */
	public void orderSms(Context c, OnSMSPurchaseListener mPurchaseListener) {
	    	try{
	    		// paycode must already hold the 60 or 140 code. Any exception from the order call
	    		// is only logged.
	    		smsPurchase.smsOrder(c, paycode, purchaseListener);
	    	 }catch(Exception e){
	    		 e.printStackTrace();
	    	}
	    }

	/**
	 * 启动电信计费界面
	 * @param appcode 计费代码		计费代码，用来判断计费成功后该给多少虚拟钻石。
	 * @param chargeName    计费名称	购买数量加上钻石名称
	 * @param price 计费价格
	 */
	private void launchStoreSdk(String appcode,String chargeName,String price)
    {
		// Opens the store activity with request code 0. Its reply arrives in onActivityResult,
		// where pendingProductId selects the credit.
		Intent intent = new Intent();
        intent.setClass(this, CTEStoreSDKActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("appcode", appcode);
        bundle.putString("channelId", channelId);
        bundle.putBoolean("ScreenHorizontal", false);
        bundle.putString("chargeName", chargeName);
        bundle.putInt("priceType", 0);
        bundle.putString("price", price);
        bundle.putString("requestId", "9999999999999999");
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2)
    {
        Bundle bundle = arg2.getExtras();
        // Success is read from resultCode in the returned extras, not from the arg1 result code.
        // Only 0 credits diamonds: 60 for diamond60Code, 140 for diamond140Code.
        int resultCode = bundle.getInt("resultCode");
        if (resultCode == 0)
        {
			if (pendingProductId.equals(diamond60Code))
            {
				PlayerWallet.getInstance().setDiamonds(
						PlayerWallet.getInstance().getDiamonds() + 60);
				PlayerWallet.save(getApplicationContext());
				diamondText.setText(new StringBuilder()
						.append(PlayerWallet.getInstance().getDiamonds()).toString());
				showCartDialog();
            }
            else  if (pendingProductId.equals(diamond140Code))
            {
            	PlayerWallet.getInstance().setDiamonds(
            			PlayerWallet.getInstance().getDiamonds() + 140);            	
				PlayerWallet.save(getApplicationContext());
				diamondText.setText(new StringBuilder()
						.append(PlayerWallet.getInstance().getDiamonds()).toString());
				showCartDialog();
            }           
        }
        else
        {
			// Codes 2, 3 and any other nonzero value all just reopen the cart.
			if (3 == resultCode)
            {
				showCartDialog();
            }
            else if(2 == resultCode)
            {
            	showCartDialog();
            }
            else
            {            
            	showCartDialog();
            }
        }
    }

	/**
	 * 功能：中国联通计费的回调方法 
	 */
	public class PaymentCallback implements Utils.a_2
	{
		@Override
		public void a(String paramString, int paramInt, String paramObject)
		{
			// Status 9 credits according to tradeProductId and reopens the cart. Statuses 2 and 3
			// show a toast and reopen it, 6 only reopens it, and any other status does nothing.
			if (paramInt == 9)
			{
				Toast.makeText(DressUpActivity.this,"支付成功", 1000).show();
				if (tradeProductId.equals("140611040065"))// 60钻石ID
				{
					PlayerWallet.getInstance().setDiamonds(
							PlayerWallet.getInstance().getDiamonds() + 60);
					PlayerWallet.save(getApplicationContext());
					diamondText.setText(new StringBuilder()
							.append(PlayerWallet.getInstance().getDiamonds()).toString());
					showCartDialog();
				}
				else if (tradeProductId.equals("140611040066"))// 140钻石ID
				{
					PlayerWallet.getInstance().setDiamonds(
							PlayerWallet.getInstance().getDiamonds() + 140);
					PlayerWallet.save(getApplicationContext());
					diamondText.setText(new StringBuilder()
							.append(PlayerWallet.getInstance().getDiamonds()).toString());
					showCartDialog();
				}
			}
			else if (paramInt == 2)
			{
				Toast.makeText(DressUpActivity.this,"支付失败", 1000).show();
				showCartDialog();
			}
			else if (paramInt == 3)
			{
				Toast.makeText(DressUpActivity.this,"支付取消", 1000).show();
				showCartDialog();
			}
			else if (paramInt == 6)
			{
				showCartDialog();
			}
		}
	}

	
	/**
	 * 中国移动短信计费的回调
	 * */
	public class PurchaseListener implements OnSMSPurchaseListener
	{
		
		private final String tag = "IAPListener3";

		private DressUpActivity activity;

		private UiHandler messenger;

		public PurchaseListener(Context activity, UiHandler handle)
		{
			this.activity = (DressUpActivity) activity;
			this.messenger = handle;
		}

		@Override
		public void onBillingFinish (int code, HashMap map)
		{
			String msg = "订购结果：订购成功";
			messenger.obtainMessage(10001);
			// Codes 1001 and 1214 count as success. Diamonds are credited only when the returned
			// Paycode equals one of the two known codes, so a missing map or Paycode credits
			// nothing.
			if (code == 1001 || code == 1214)
			{
				if (map != null)
				{
					String paycode = (String) map.get("Paycode");
					if (paycode != null && paycode.trim().length() != 0)
					{
						msg += ",Paycode:" + paycode;				
						if(paycode.equals("YOUR_MM_PAYCODE_60")){
							PlayerWallet.getInstance().setDiamonds(PlayerWallet.getInstance().getDiamonds() + 60);
							PlayerWallet.save(activity);	
							DressUpActivity.this.showCartDialog();
						}else if(paycode.equals("YOUR_MM_PAYCODE_140")){
							PlayerWallet.getInstance().setDiamonds(PlayerWallet.getInstance().getDiamonds() + 140);
							PlayerWallet.save(activity);	
							DressUpActivity.this.showCartDialog();
						}
					}

					String tradeid = (String) map.get("TradeID");
					if (tradeid != null && tradeid.trim().length() != 0)
					{
						msg += ",tradeid:" + tradeid;
					}
				}
			}
			else
			{
				// Any other code reopens the cart and replaces the message with the SDK's reason
				// text for that code.
				DressUpActivity.this.showCartDialog();
				msg = "订购结果：" + SMSPurchase.getReason(code);
			}
			// Runs on both success and failure paths.
			activity.dismissLoading();
						
			System.out.println(msg);
		}

		@Override
		public void onInitFinish(int code)
		{

		}

	}

	/**
	 * Math.random() times 9 lies in [0, 9), so each cast character is '0' through '8'. The
	 * returned string always has 10 characters.
	 */
	public class OrderIdGenerator{
		public String randomDigits()
		{
			String getRandomString = "";
			for (int i = 1; i <= 10; i++)
			{
				char random = (char) (Math.random() * 9 + '0');
				getRandomString += random;
			}
			return getRandomString;
		}
	}
}
