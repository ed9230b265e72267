/*
 * Runs the launch screen: it shows a splash image, sets up statistics, and drives a chain of
 * handler messages that chooses between the guide, a cached home ad, a city choice and the main
 * screen. onCreate posts GET_CITY_LIST, which after stopTime milliseconds leads to FINISHSPLASH;
 * that step starts or skips a version check, then shows the ad or moves to the guide. After the
 * guide or the ad delay, CHECKVERSION starts a worker thread that waits on the volatile
 * checkVersionISOK flag and then posts LOGIN_BUSINESS, which resolves the city and falls through
 * to STARTMAIN. State is shared mostly through SpUtils preferences: selected city code and name,
 * the guide flag and the cached ad URLs. The path ends in startMainActivity, which sets a push
 * tag, opens MainActivity and finishes this activity; tapping the ad jumps there directly.
 */
package com.zalneno.smw.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dc.statistic.StatisticProxy;
import com.dc.statistic.bean.InitParameter;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.dbadapter.CityListDbAdapter;
import com.zalneno.smw.model.CityListModel;
import com.zalneno.smw.model.RecommADListResponse;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.proxy.QuestionProxy;
import com.zalneno.smw.proxy.ServiceProxy;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.ui.fragment.CityListFragment;
import com.zalneno.smw.ui.fragment.GuideFrament;
import com.zalneno.smw.ui.fragment.SplashFragment;
import com.zalneno.smw.utils.CityListCache;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DateUtil;
import com.zalneno.smw.utils.LogUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.zalneno.smw.utils.UpdateUtil;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG="SplashActivity";
	/**
	 * Constant switch: true starts a guide activity for a result, false would place GuideFrament
	 * in the fragment container instead.
	 */
	private static final boolean USE_GUIDE_ACTIVITY = true;
	private UserProxy mUserProxy;
	private SplashFragment sf;
	
	private static final int AUTOLOGIN = 11;
	private static final int LOGIN = 12;
	private static final int LOGIN_SUCCESS = 13;
	private static final int LOGIN_FAIL = 14;
	private static final int LOGIN_FAIL_NO_NETWORK=18;
	private static final int LOGIN_FAIL_BAD_NETWORK = 26;
	private static final int NOT_USER = 19;
	private static final int HIGDDIALOG = 20;
	private static final int FINISHSPLASH = 21;
	private static final int BLACKUSER = 22;
	private static final int CHECKVERSION = 23;
	private static final int GUIDE_BUSINESS = 24;
	private static final int LOGIN_BUSINESS = 25;
	
	public static final int STARTMAIN = 28;
	public static final int GUIDE_FINISH = 29;
	/**
	 * Boolean preference key read with default false; while it is false, FINISHSPLASH and
	 * GUIDE_BUSINESS route to the guide instead of the home ad.
	 */
	public static final String GUIDE_IS_FINISH = "guideisfinish";
	/**
	 * Posted once from onCreate; it starts the whole handler chain.
	 */
	private static final int GET_CITY_LIST = 30;
	private static final int SHOW_HOME_AD = 27;
	//得到用户户扩展信息成功
	private static final int GET_PROFILE_SUCCESS = 15;
	//得到用户扩展信息失败
	private static final int GET_PROFILE_FAILED = 16;
	
	/**
	 * Request code for the guide activity, matched in onActivityResult.
	 */
	private static final int RESULT_GOTO_GUIDEVIEW = 10001;
	
	
	
	
	private String mUserAccount = "";
	private String mPassword = "";

	private Dialog dialog;


	private LinearLayout llMain;
	private String mUserId;

	private Gson gson = new Gson();
	private boolean noticeRegist = false;
	/**
	 * Written on the main thread by handler cases and polled from the CHECKVERSION worker thread;
	 * volatile makes those writes visible to the polling loop.
	 */
	private volatile boolean checkVersionISOK = false;
	private boolean showConflict = false;
	private boolean showBlack = false;
	private static String areaName;
	private static int areaCode;
	
	
	/*以下为首页广告资源数据*/
	private RelativeLayout firstPanel;
	private ImageView homeAdImg;
	private ImageView splashbg;
	private String homeImageTitle;
	private DisplayImageOptions options;
	private int screenWidth;
	private int screenheight;
	/**
	 * Splash hold time in milliseconds: 2000 by default, 1000 for XUZHOU. It also sets the
	 * animation duration and the delay before GUIDE_BUSINESS while an ad is shown.
	 */
	private int stopTime=2000;
	private Animation inAnimation;
	private ProgressDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUserProxy=UserProxy.getInstance(getApplicationContext());
		// For cities other than DEFAULT, WEIHAI and RUSHAN, a first launch (no stored city code)
		// stores the build's local city as the selection, so LOGIN_BUSINESS later finds a
		// non-empty code.
		if(AppConfig.CURRENT_CITY!=AppConfig.CITYLIST.DEFAULT && AppConfig.CURRENT_CITY!=AppConfig.CITYLIST.WEIHAI && AppConfig.CURRENT_CITY != AppConfig.CITYLIST.RUSHAN){
			String selectCity = SpUtils.getStringToSp(this, "selected_city_code");
			if(selectCity.isEmpty()){//第一次进入应用，使用默认城市
				mUserProxy.initCityParam();
				SpUtils.putValueToSp(this, "selected_city_code", AppConfig.localCityCode);
				SpUtils.putValueToSp(this, "selected_city_name", AppConfig.localCityName);
				QuestionProxy.getInstance(getApplicationContext()).getHttpHead(new QuestionProxy.QuestionProxyCallback() {
					
					@Override
					public void onSuccess()
					{}
					
					@Override
					public void onFailed(int stauts)
					{
					}
				});
			}
		}
		// Layout, ids and drawables are all looked up by name through ResUtil rather than through
		// R constants.
		View main = localinflater.inflate(ResUtil.getResofR(this).getLayout("splash_linearlayout"), null);
		firstPanel = (RelativeLayout) main.findViewById(ResUtil.getResofR(this).getId("splash_first_screen"));
		splashbg = (ImageView) main.findViewById(ResUtil.getResofR(this).getId("splash_bg_ic"));
		splashbg.setImageResource(ResUtil.getResofR(this).getDrawable(AppConfig.localsplash));
		homeAdImg = (ImageView) main.findViewById(ResUtil.getResofR(this).getId("home_ad_img"));
		homeAdImg.setOnClickListener(this);
		llMainContainer.addView(main);
		llMain = (LinearLayout) main.findViewById(ResUtil.getResofR(this).getId("fragment_container"));
		this.llTitlebar.setVisibility(View.GONE);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenheight = getResources().getDisplayMetrics().heightPixels;
		//判断当前为徐州版本
		if (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.XUZHOU) {
			stopTime=1000;
		}
		inAnimation = AnimationUtils.loadAnimation(this, ResUtil.getResofR(this).getAnim("splash"));
		// The animation lasts exactly as long as the splash hold, so the ad fades in over the same
		// time span the handler waits.
		inAnimation.setDuration(stopTime);
		
		uploadAppeInfo();
		
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		initStatistical();
		//启动时清空
		SpUtils.remove(this, "StrengthView_m01");
		SpUtils.remove(this, "StrengthView_m02");
		SpUtils.remove(this, "StrengthView_m03");
		SpUtils.remove(this, "StrengthView_m04");
		// Sent immediately rather than delayed; the delay is applied inside the GET_CITY_LIST
		// case.
		mHandler.sendEmptyMessage(GET_CITY_LIST);
	}


	/**
	 * Both callbacks ignore the outcome; the head list request is fire-and-forget.
	 */
	private void getHttpheadList() {
		QuestionProxy.getInstance(SplashActivity.this.getApplicationContext()).getHttpHead(new QuestionProxy.QuestionProxyCallback() {
			
			@Override
			public void onSuccess()
			{
			}
			
			@Override
			public void onFailed(int stauts)
			{
			}
		});
	}


	private void initStatistical() {
		Log.i("Statistical-Analysis","initStatistical...StatisticProxy.getInstance="+StatisticProxy.getInstance());
		// Parameters must be complete before StatisticProxy.init, since every later getInstance
		// call relies on that initialised instance.
		InitParameter param = new InitParameter();
		param.setAppid("YOUR_STATISTIC_APP_ID");// 统计平台申请的appId
		param.setAppkey("YOUR_STATISTIC_APP_KEY");// 统计平台申请的appKey
		param.setVersion("2.0");// 统计平台申请的appkey相关应用的版本号
		param.setUrl(ServerConfig.PRODUCTION_HTTP_STATISTIC_SERVER);// 发送统计地址
		param.setDl(CommonUtil.getAppKey(this));// 内部平台的应用市场id
		File path = Environment.getExternalStorageDirectory(); // 路径
		String dirPath = path.getAbsolutePath() + "/dcStatistic/"+ getPackageName();
		param.setLogDirPath(dirPath);
		param.setMfv(CommonUtil.getVersion(this));
		param.setStaAppkey(AppConfig.localStatisticId);
		// 1、先初始化
		StatisticProxy.init(getApplicationContext(), param);
		// 2、其他设置
		StatisticProxy.getInstance().enableRealTimeUpload(true);
		StatisticProxy.getInstance().setLog(true);// 是否开启统计日志开关

		/**
		 * 第一次安装上传唤醒事件
		 */

		// 首先获取上次保存的数据，检测应用是否第一次启动
		SharedPreferences sp = getSharedPreferences("dc_smart_city_statistical",
				0);

		// The flag defaults to true, so the very first run sends onFirst and then stores false;
		// commit writes synchronously before onLaunch could ever be chosen.
		boolean isFirst = sp.getBoolean("dc_smart_city_statistical_first",
				true);
		if (isFirst) { // 第一次启动发送 唤醒事件
			StatisticProxy.getInstance().onFirst(SplashActivity.this,
					"first-categoryId", "first-cityId");
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("dc_smart_city_statistical_first",
					false);
			editor.commit();

		} else {

			// Later launches send onLaunch with the stored city code, which may be empty before a
			// city is chosen.
			StatisticProxy.getInstance().onLaunch(SplashActivity.this,
					"launch-categoryId",
					SpUtils.getStringToSp(this, "selected_city_code"));

		}

		// 3.发送上次的错误内容，发送上次日志文件（必须在初始化好的前提下调用）
		StatisticProxy.getInstance().postClientFileDatas();
	}

	private void uploadAppeInfo(){
		LogUtil.log(TAG, "uploadAppeInfo .......");
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("CLIENT_ID", CommonUtil.getDeviceID(this));
		map.put("USER_ID", mUserId);
		map.put("DEVICE", Build.MANUFACTURER + " " + Build.MODEL);
		map.put("APP_EDITION", CommonUtil.getVersion(this));
		map.put("OS", CommonUtil.getSdkVersion(this));
		map.put("TYPE", "android");
		String Latitude = "";
		String Longitude = "";
		LogUtil.log(TAG, "" + ((AppContext)getApplicationContext()).Latitude);
		LogUtil.log(TAG, "" + ((AppContext)getApplicationContext()).Longitude);
		// Either coordinate may be unset on the application context; an exception while reading
		// leaves that value and any after it as empty strings.
		try{
			Latitude = ((AppContext)getApplicationContext()).Latitude.toString();
			Longitude = ((AppContext)getApplicationContext()).Longitude.toString();
		}catch(Exception e){
			
		}
		map.put("latitude", Latitude);
		map.put("longitude", Longitude);
	}

	private void getCityList() {
		Log.i(TAG,"getCityList");
		// Success and failure both go on to fetch the HTTP head list, so that refresh happens
		// whatever the city list outcome.
		mUserProxy.getCityList(new UserProxy.getCaptchaCallback() {
			
			@Override
			public void onSuccess() {
				Log.d(TAG,"getCityList:: onSuccess");
				SplashActivity.this.getHttpheadList();
			}
			
			@Override
			public void onFailed(int stauts) {
				Log.d(TAG,"getCityList:: onFailed");
				SplashActivity.this.getHttpheadList();
			}
		});
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		String UserAccount=intent.getStringExtra("phoneNumber");
		String Password=intent.getStringExtra("password");
		showConflict = intent.getBooleanExtra("show_conflict_dialog", false);
		showBlack = intent.getBooleanExtra("show_black_dialog", false);
		//已经退出到登录界面
		if(!TextUtils.isEmpty(UserAccount)&&!TextUtils.isEmpty(Password)){
			mUserAccount = UserAccount;
			mPassword=Password;
			initSplash();
			new Thread(new Runnable() {
				public void run() {
					try {
						Looper.prepare();

						Thread.currentThread().sleep(500);
						mHandler.obtainMessage(CHECKVERSION).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(TAG, "onActivityResult:: requestCode = "+requestCode+", resultCode = "+resultCode);
		// Handles only an OK result for the guide request; if the guide returns activityfinish
		// true the splash closes, otherwise GUIDE_FINISH resumes the flow at the version wait.
		if(resultCode==RESULT_OK && requestCode==RESULT_GOTO_GUIDEVIEW){
			if(data!=null && data.getBooleanExtra("activityfinish", false)){
				SplashActivity.this.finish();
			}else{
				mHandler.sendEmptyMessage(GUIDE_FINISH);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 启动页面
	 */
	private void initSplash() {
		sf = new SplashFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(ResUtil.getResofR(this).getId("fragment_container"), sf);
		ft.commitAllowingStateLoss();

	}

	private void initGuide(){
		if(USE_GUIDE_ACTIVITY){
			// DEFAULT city builds use GuideActivity, every other city uses NewGuideActivity; both
			// report back through RESULT_GOTO_GUIDEVIEW.
			if (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.DEFAULT) {
				Intent intent = new Intent(this,GuideActivity.class);
				startActivityForResult(intent, RESULT_GOTO_GUIDEVIEW);
			} else {
				Intent intent = new Intent(this,NewGuideActivity.class);
				startActivityForResult(intent, RESULT_GOTO_GUIDEVIEW);
			}
		}else{
			// 开场引导
			GuideFrament gf = new GuideFrament();
			gf.setHandler(mHandler);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(ResUtil.getResofR(this).getId("fragment_container"),gf);
			ft.commitAllowingStateLoss();
		}
	}
	
	private void initCityList(){
		//选择城市
		CityListFragment citylist = new CityListFragment();
		// The fragment gets this handler so it can post back into the same message chain.
		citylist.setHandler(mHandler);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(ResUtil.getResofR(this).getId("fragment_container"),citylist);
		ft.commitAllowingStateLoss();
	}


	/**
	 * Created with no Looper argument during activity construction, so it is bound to the main
	 * thread and every case runs there, including messages posted from worker threads.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Final step of the chain, reached directly from STARTMAIN or through the
			// ChannelManager refresh, which is given this handler.
			case ChannelManager.START_MAIN:
				startMainActivity(null);
				break;
			case GET_PROFILE_SUCCESS:
			case HIGDDIALOG:
				if (dialog != null)
					dialog.dismiss();
				break;
			case GET_CITY_LIST:
				// Every path schedules FINISHSPLASH after stopTime; only a DEFAULT city build
				// whose last head time is not today also refreshes the city list first.
				if(AppConfig.CURRENT_CITY != AppConfig.CITYLIST.DEFAULT){
					this.sendMessageDelayed(this.obtainMessage(FINISHSPLASH), stopTime);  
				}else{
					String lastcitytime = SpUtils.getStringToSp(SplashActivity.this, "last_head_datetime");
					boolean isSameDay = DateUtil.isSameDay(lastcitytime);
					if(!isSameDay){
						getCityList();
						this.sendMessageDelayed(this.obtainMessage(FINISHSPLASH), stopTime);  
					}else{
						this.sendMessageDelayed(this.obtainMessage(FINISHSPLASH), stopTime);  
					}
				}
				break;
				
			case FINISHSPLASH:{
				Log.i(TAG, "receive update message!");
				boolean networkStatus=((AppContext) getApplicationContext()).getNetworkAvailable();
				// Without network, or when a new version is already known, no check runs and the
				// code at 419 marks the check done at once.
				if(networkStatus && !AppContext.haveNewVersion){
					String lastcitytime = SpUtils.getStringToSp(SplashActivity.this, "last_update_datetime");
					boolean ischeckVerTime = DateUtil.CheckVerTime(lastcitytime);
					// The CheckVerTime result is only honoured for XUZHOU; every other city checks
					// the version on each launch.
					if(AppConfig.CURRENT_CITY != AppConfig.CITYLIST.XUZHOU){
						ischeckVerTime = true;
					}
					if(ischeckVerTime){
						UpdateUtil up = new UpdateUtil();
						// checkVersion reports back through mHandler; the MSG_CHECK_DONE and
						// MSG_ASKING cases below set and clear checkVersionISOK.
						up.checkVersion(SplashActivity.this, false, mHandler);
					}else{
						// Check not due yet (only possible for XUZHOU): this code marks the check
						// done so the worker thread is not left waiting.
						SplashActivity.this.mHandler.obtainMessage(254653565).sendToTarget();  
					}  
				}else{
					SplashActivity.this.mHandler.obtainMessage(254653445).sendToTarget();
				}
				LogUtil.logD(TAG,"runnable ---   ");
				// With the guide done, initHomeAd shows any cached ad and then posts
				// GUIDE_BUSINESS; otherwise GUIDE_BUSINESS is posted at once and opens the guide.
				boolean isfinish = SpUtils.getBooleanToSp(SplashActivity.this, GUIDE_IS_FINISH, false);
				if(isfinish){
					initHomeAd();
				}else{
					SplashActivity.this.mHandler.obtainMessage(GUIDE_BUSINESS).sendToTarget();
				}
				break;
			}
			case GUIDE_BUSINESS:
				// Rechecks the flag because this message can arrive later, after the ad delay;
				// with the guide done it moves on to the version wait.
				if(!SpUtils.getBooleanToSp(SplashActivity.this, GUIDE_IS_FINISH, false)){
					initGuide();
				}else{
					SplashActivity.this.mHandler.obtainMessage(CHECKVERSION).sendToTarget();
				}
				break;
			case UpdateUtil.MSG_CHECK_DONE://判断版本
			case 254653565:
			case 254653445:
				// Any of these three codes releases the worker thread waiting in CHECKVERSION.
				SplashActivity.this.checkVersionISOK=true;
				break;
			case UpdateUtil.MSG_ASKING:
				// Clears the flag again, so the worker keeps polling until a done code arrives.
				SplashActivity.this.checkVersionISOK=false;
				break;
			case LOGIN_BUSINESS:
			{
				// Chooses a city; any branch that does not break falls through into STARTMAIN.
				// E.g. no location but a stored code goes straight to STARTMAIN; location
				// containing 文登 with stored name 威海 opens the city list; a location matching
				// neither name always opens the city list, even with a stored code.
				String codeCity=SpUtils.getStringToSp(SplashActivity.this, "selected_city_code");
				String nameCity = SpUtils.getStringToSp(SplashActivity.this, "selected_city_name");
				String address = ((AppContext)getApplicationContext()).address;
				String locationCity = ((AppContext)getApplicationContext()).locationCity;
				if(TextUtils.isEmpty(address) || TextUtils.isEmpty(locationCity)){
					if (codeCity.isEmpty()) {//检测成功且用户未选择城市，需要调用登录接口
						selectCityName();
						break;
					}
				}else{
					if(locationCity.contains("文登")||address.contains("文登")){//定位城市为文登市
						if(nameCity != null && nameCity.equals("威海")){
							initCityList();
							break;
						}
						if (codeCity.isEmpty()) {//检测成功且用户未选择城市，需要调用登录接口
							selectCityName();
							break;
						}
					}else if(locationCity.contains("威海")||address.contains("威海")){//定位城市为威海市
						if(nameCity != null && nameCity.equals("文登")){
							initCityList();
							break;
						}
						if (codeCity.isEmpty()) {//检测成功且用户未选择城市，需要调用登录接口
							selectCityName();
							break;
						}
					}else{
						initCityList();
						break;
					}
				}
				
			}
			// 已选择城市时继续进入主界面
			case STARTMAIN:
				// With dynamic tabs, ChannelManager is handed this handler; otherwise START_MAIN
				// is posted directly.
				if (ServerConfig.ENABLE_DYMANIC_TABVIEW) {
					ChannelManager.getInstance().refreshData(getApplicationContext(),this);
				}else{
					sendEmptyMessage(ChannelManager.START_MAIN);
				}
				break;
			case GUIDE_FINISH:
			case CHECKVERSION:{
				// Waiting happens on a separate thread so the main thread stays free to receive
				// the version messages that set the flag.
				new Thread(new Runnable() {
					public void run() {
						try {
							Looper.prepare();
							synchronized(this) {
								// Polls every 200 ms until one of the done codes has set
								// checkVersionISOK.
								while(!SplashActivity.this.checkVersionISOK){
									Thread.currentThread().sleep(200);
								} 
								SplashActivity.this.mHandler.obtainMessage(LOGIN_BUSINESS).sendToTarget();
							}
						} catch (Exception e) {
							// On any exception, such as an interrupted sleep, LOGIN_BUSINESS is
							// still posted so the flow does not stall.
							SplashActivity.this.mHandler.obtainMessage(LOGIN_BUSINESS).sendToTarget();
							e.printStackTrace();
						}
					}
				}).start();
				break;
			}
			default:
				break;
			}
		}
	};

	private void getHomeAdListData(){
		String cityId = SpUtils.getStringToSp(this, "selected_city_code");
		String resolution = "0";
		// Buckets the screen into a resolution code: e.g. 540x960 gives "1" (width at most 640,
		// height over 690), 720x1280 gives "2", 1080 wide gives "3", 1440 wide gives "4".
		if (screenWidth <= 640) {
			if (screenheight <= 690) {
				resolution = "0";
			}else{
				resolution = "1";
			}
		} else if (screenWidth <= 768) {
			resolution = "2";
		} else if (screenWidth <= 1080) {
			resolution = "3";
		} else if (screenWidth > 1080) {
			resolution = "4";
		}
		ServiceProxy.getInstance(getApplicationContext()).getChannelAdList(cityId, "1", resolution, new ServiceProxy.ServiceCallback() {

			
			@Override
			public void onSuccess(String returnjson) {
				// A null body is ignored, and a failure leaves the stored ad URLs as they were.
				if (returnjson != null) {
					SplashActivity.this.parseADList(returnjson, true);
				}
			}

			@Override
			public void onFailed(int status) {
			}
		});
	
	}
	
	
	private void parseADList(String returnjson,boolean networkresponse) {
		RecommADListResponse response = gson.fromJson(returnjson, RecommADListResponse.class);
		// Only the first item is used. A null response or null list keeps the previous URLs; an
		// empty list removes them so no ad is shown on the next launch. homeImageTitle set here is
		// later passed to MainActivity.
		if (response != null) {
			List<RecommADListResponse.AdItem> list = response.body;
			if (list != null) {
				if (list.size() > 0) {
					RecommADListResponse.AdItem item = list.get(0);
					String picurl =item.imgUrl ;
					String homeurl = item.adUrl;
					homeImageTitle = item.adTitle;
					SpUtils.putValueToSp(SplashActivity.this, "home_ad_pic_url", picurl);
					SpUtils.putValueToSp(SplashActivity.this, "home_ad_html_url", homeurl);
				}else{
					SpUtils.remove(SplashActivity.this, "home_ad_pic_url");
					SpUtils.remove(SplashActivity.this, "home_ad_html_url");
				}

			}
		}
	}
	/**
	 * 展示首页广告
	 */
	private void initHomeAd(){
		// Read before the request below, so the ad shown is the one cached by an earlier launch;
		// the new response only updates storage.
		String adPicUrl = SpUtils.getStringToSp(getApplicationContext(), "home_ad_pic_url");
		//后台进行请求
		getHomeAdListData();
		if(!adPicUrl.isEmpty()){
			String selectCity = SpUtils.getStringToSp(this, "selected_city_code");
			if(!selectCity.isEmpty()){
				showHomeAd(adPicUrl);
			}
			// The animation runs whether or not an image load was started, since it is skipped
			// only when no city is stored.
			homeAdImg.startAnimation(inAnimation);
			// Keeps the ad on screen for stopTime before continuing; a click on the ad removes
			// this pending message.
			mHandler.sendMessageDelayed(mHandler.obtainMessage(GUIDE_BUSINESS), stopTime);
		}else{
			mHandler.sendMessage(mHandler.obtainMessage(GUIDE_BUSINESS));
		}
	}
	private void showHomeAd(String url){
		ImageLoader.getInstance().displayImage(
				ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get"+ url, homeAdImg, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// The splash panel is hidden only after a successful load; on failure the
						// splash image stays in view.
						firstPanel.setVisibility(View.INVISIBLE);
						homeAdImg.setVisibility(View.VISIBLE);
						SpUtils.putValueToSp(SplashActivity.this, "HAVE_FIRST_AD", true);
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						
					}
				});
	}
	
	public void setNoticeRegist(boolean isNoticed) {
		this.noticeRegist = isNoticed;
	}
	

	
	private void selectCityName(){
		String locationCity = ((AppContext) getApplicationContext()).locationCity;
		if(locationCity!=null && !locationCity.isEmpty()){
			// Drops the last character before the database lookup, so a located name such as 威海市
			// is searched as 威海.
			CityListModel containCity = CityListDbAdapter.getInstance(this).searchSingleCity(locationCity.substring(0, locationCity.length()-1));
			if(containCity == null){
				initCityList();
			}else{
				SpUtils.putValueToSp(this, "selected_city_code", containCity.getCityCode());
				SpUtils.putValueToSp(this, "selected_city_name", containCity.getCityName());
				// Stores the matched city, continues to the main screen, and warms the city and
				// question caches with null callbacks.
				mHandler.obtainMessage(STARTMAIN).sendToTarget();
				//缓存问答
				CityListCache.getCityList(containCity.getCityCode(), null);
				CityListCache.getQuestionList(containCity.getCityCode(), null);
				
			}
		}else{
			initCityList();
		}
	}

	private void startMainActivity(String homeUrl){
		// Once the main screen is started the splash is finishing: a later route here (the version
		// wait, the channel refresh) starts nothing more.
		if(isFinishing()){
			return;
		}
		String cityId =  SpUtils.getStringToSp(this, "selected_city_code");
		if(!cityId.isEmpty()){
			Tag[] tagParam=new Tag[1]; 
			// Sets a single tag: on INTEGRATION servers every device gets the same fixed tag,
			// otherwise the tag is the selected city code.
			if (ServerConfig.CURRENT_TYPE == ServerConfig.PROTYPE.INTEGRATION) {
				Tag t=new Tag();
				t.setName(111111+"");
				tagParam[0]=t;
				PushManager.getInstance().setTag(this.getApplicationContext(), tagParam);
			} else {
				Tag t=new Tag();
				t.setName(cityId);
				tagParam[0]=t;
				PushManager.getInstance().setTag(this.getApplicationContext(), tagParam);
			} 
		}
		// url is null on a normal start or the ad page URL after a click; hometitle is null unless
		// an ad list was parsed during this launch.
		Intent intent = new Intent(SplashActivity.this, MainActivity.class);
		intent.putExtra("url",homeUrl);
		intent.putExtra("hometitle",homeImageTitle);
		startActivity(intent);
		SplashActivity.this.finish();
	}
	
	@Override
	public void onClick(View v) {
		String userId="";
		Context context = getApplicationContext();
		UserModel model = AccountsDbAdapter.getInstance(context).getActiveAccount();
		if(model!=null){
			userId = model.getmUserid();
		}
		
		String cityCode=SpUtils.getStringToSp(context, "selected_city_code");
		
		int id=v.getId();
		// Removes the delayed GUIDE_BUSINESS so the ad timeout does not continue the normal route
		// after the user has tapped.
		if(mHandler.hasMessages(GUIDE_BUSINESS)){
			mHandler.removeMessages(GUIDE_BUSINESS);
		}
		
		// The ad tap records a click event and opens the main screen with the ad page URL read at
		// click time; any other view opens it without a URL.
		if(id==ResUtil.getResofR(context).getId("home_ad_img")){
			StatisticProxy.getInstance().onEvent(context,"m06",cityCode,CommonUtil.getVersion(context),"clk_advert","广告页","",userId);
			startMainActivity(SpUtils.getStringToSp(SplashActivity.this, "home_ad_html_url"));
		}else{
			startMainActivity(null);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
