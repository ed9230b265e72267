/*
 * Drives the login screen, covering phone-number/password login, a password-completion panel for
 * accounts that still need it, and third-party login through the Umeng social SDK (Sina Weibo, QQ,
 * WeChat). Password login runs verifyUserState, then getVerifyUserInfo, then officialUserLogin,
 * then getUserInfo. Third-party login runs through authorization, the two onComplete callbacks,
 * then veryfifyThirdLogin and getUserInfo. Every proxy callback reports back by posting a message
 * to mHandler, which dismisses the shared progress dialog mdialog and shows a toast or moves to
 * the next screen. A successful login ends in finish(), which hands the access ticket to the
 * optional constructor callback and to every registered OnLoginCallback before closing the
 * activity or popping the fragment.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.plugin.DFHPlugin;
import com.zalneno.smw.proxy.AccessTicketProxy;
import com.zalneno.smw.proxy.PointProxy;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.service.module.UserModelHolder;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.PointActivity;
import com.zalneno.smw.ui.widget.ClearEditText;
import com.zalneno.smw.ui.widget.NumButton;
import com.zalneno.smw.ui.widget.PointPopupWindow;
import com.zalneno.smw.update.UpdateService;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.PassWordUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SHA1;
import com.zalneno.smw.utils.SpUtils;
import com.zalneno.smw.utils.UIUtil;
import com.zalneno.wendeng.R;
import com.igexin.sdk.PushManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen fragment; it is its own click listener, and receives the Umeng authorization result
 * (onComplete with a Bundle) and the platform profile (onComplete with a Map).
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener,
		SocializeListeners.UMAuthListener, SocializeListeners.UMDataListener {

	private static final String TAG = "BaseAgent";
	/**
	 * Message codes 1001–1009, 73 and 74 below are the only values mHandler switches on; the
	 * proxies and callbacks send them to choose the next UI step.
	 */
	static final int THIRD_LOGIN_FAIL = 1004;
	private static final int LOGIN_NET_ERROR = 1005;
	ClearEditText et_username;
	ClearEditText et_password;
	/** 立即注册 */
	public NumButton btn_topright;
	public NumButton btn_topleft;
	TextView tvForgetPassword;
	ImageView iv_weixin;
	ImageView iv_qq;
	ImageView iv_weibo;
	Button btn_login;
	ImageView ivContent;
	/** 登录界面，头部 */
	public LinearLayout llTitlebar;
	public View topLine;
	public TextView tvTitle;
	public TextView tv_welcome;
	public LinearLayout third_panel;
	/**
	 * Profile map from the last successful getPlatformInfo call; veryfifyThirdLogin reads
	 * access_token and openid from it on the non-WeChat path.
	 */
	private Map<String, Object> thirdInfo;
	private Dialog mdialog;
	/**
	 * Platform of the third-party login in progress, set just before each authorization or profile
	 * request; veryfifyThirdLogin branches on it.
	 */
	private SHARE_MEDIA platform;
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.login");
	private UMQQSsoHandler qqSsoHandler;
	private UMWXHandler wxHandler;
	/**
	 * accessToken and openid come from the authorization Bundle, or from SharedPreferences when
	 * this instance has not authorized yet.
	 */
	private String accessToken;
	private String openid;

	private static final int LOGIN_SUCCESS = 1001;
	private static final int LOGIN_FAIL = 1002;
	private static final int THIRD_LOGIN_SUCCESS = 1003;
	private static final int LOGIN_FAIL_NO_NICKNAME = 1006;
	private static final int GET_POINT_SUCCESS = 1007;
	private static final int ALERT_SUCCESS = 1008;
	private static final int BIND_PHONE_NUMBER = 1009;
	private static final int CENSOR_USERNAME = 73;
	private static final int SHOWUSEREDITEVERIFYINFOWINDOW = 74;

	private String verifyUserid = "";
	private boolean isUserNameOk = false;
	private boolean isPswOk = false;

	/**
	 * When true and thirdInfo is already filled, a third-party click skips authorization and goes
	 * straight to veryfifyThirdLogin.
	 */
	private boolean useThirdInfoCache = false;

	/**
	 * Once set false, the QQ/WeChat client check is skipped and the install prompt shows on every
	 * click, until the installer's confirm button sets it true again.
	 */
	private boolean isQQInstalled = true;
	private boolean isWXInstalled = true;
	private View ll;
	/**
	 * Guards against stacking install prompts: installAlert sets it, and only Installer.dismiss
	 * clears it.
	 */
	private boolean hasDialog;
	/**
	 * When true, the "login succeeded" toast is suppressed in ALERT_SUCCESS.
	 */
	private boolean isToLogin = false;
	private boolean isFromRealname = false;
	public View topbar;

	/**
	 * Minimum gap in milliseconds between two authorization requests for the same platform,
	 * measured with SystemClock.elapsedRealtime.
	 */
	private static final long DELAY = 500;
	private long qqLastDoauther;
	private long wxLastDoauther;
	private boolean isFromService = false;

	/**
	 * Static, so listeners registered here outlive any single fragment and are all notified by
	 * finish() on every successful login.
	 */
	private static final List<OnLoginCallback> callbacks = new LinkedList<OnLoginCallback>();

	/**
	 * Ignores null and anything the list already contains (by equals), so registering the same
	 * listener twice still yields one onLogin call per login.
	 */
	public static void registerLoginCallback(OnLoginCallback callback) {
		if (callback != null && !callbacks.contains(callback))
			callbacks.add(callback);
	}

	public static void removeLoginCallback(OnLoginCallback callback) {
		if (callback != null)
			callbacks.remove(callback);
	}

	/**
	 * Implemented by code that must react after a successful login; called on the thread that runs
	 * finish().
	 */
	public static interface OnLoginCallback {
		void onLogin();
	}

	public LoginFragment() {

	}

	/**
	 * Optional ticket listener: finish() passes it the access ticket, and the close button calls
	 * its onLoginCancel.
	 */
	private AccessTicketProxy.OnAccessTicketAvaible callback;

	public LoginFragment(
			AccessTicketProxy.OnAccessTicketAvaible onAccessTicketAvaible) {
		this.callback = onAccessTicketAvaible;
	}

	/**
	 * Reads the launch flags before inflating the layout. TO_LOGIN or not_clear_data sets
	 * isToLogin, CLOSE_REALNAME and from_service later choose the activity result in finish() and
	 * on close.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 设置umeng调试模式
		com.umeng.socialize.utils.Log.LOG = true;
		Intent intent = getActivity().getIntent();
		isToLogin = intent.getBooleanExtra("TO_LOGIN", false)
				|| intent.getBooleanExtra("not_clear_data", false);
		isFromRealname = intent.getBooleanExtra("CLOSE_REALNAME", false);
		isFromService = intent.getBooleanExtra("from_service", false);
		Log.i("Cordova", "isFromService = " + isFromService);
		// ll is kept as the fragment root because findView, getWanShanXinXiView and the points
		// popup all look views up in it or anchor to it.
		ll = inflater.inflate(ResUtil.getResofR(mContext).getLayout(
				"login_fragment"), container, false);
		return ll;
	}

	/**
	 * Reports a page view under page id "m0501", using an empty user id when no account is active,
	 * and resets both click-throttle timestamps.
	 */
	@Override
	public void onResume() {
		super.onResume();

		String userId = "";
		UserModel userModel = AccountsDbAdapter.getInstance(getActivity())
				.getActiveAccount();
		if (userModel != null) {
			userId = userModel.getmUserid();
		}
		StatisticProxy proxy = StatisticProxy.getInstance();
		if (proxy != null) {
			String cityId = SpUtils.getStringToSp(getActivity(),
					"selected_city_code");
			Long entryTime = System.currentTimeMillis();
			proxy.onPageViews(getActivity(), "m0501", cityId,
					CommonUtil.getVersion(getActivity()), "", userId, "登录",
					"LoginFragment", entryTime);
		}
		// With the timestamps at zero, elapsedRealtime minus zero exceeds DELAY, so the first QQ
		// or WeChat click after resuming is never throttled.
		qqLastDoauther = 0;
		wxLastDoauther = 0;
	}

	/**
	 * Binds the push alias to the active user id (empty when no account is stored), then sends
	 * device id, SDK version and Wi-Fi MAC address through UserProxy.uploadDeviceData.
	 */
	private void uploadBaseInfo() {

		String userId = "";
		UserModel userModel = AccountsDbAdapter.getInstance(getActivity())
				.getActiveAccount();
		if (userModel != null) {
			userId = userModel.getmUserid();
		}
		PushManager.getInstance().bindAlias(mContext.getApplicationContext(),
				userId);
		String devicecode = CommonUtil.getDeviceID(mContext);
		String systemversion = CommonUtil.getSdkVersion(getActivity());
		WifiManager wifiManager = (WifiManager) getActivity().getSystemService(
				Activity.WIFI_SERVICE);
		String mac = wifiManager.getConnectionInfo().getMacAddress();
		SpUtils.getStringToSp(getActivity(), "BAIDU_PUSH_CHANNEL_ID");

		UserProxy.getInstance(getActivity()).uploadDeviceData(userId,
				devicecode, "1", mac, systemversion);
	}

	/**
	 * The no-argument Handler posts to the looper of the thread that created the fragment, so
	 * proxy callbacks that post here have their dialog and fragment work run on that thread.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Entry point of every successful login; msg.obj carries the access ticket from
			// getUserInfo.
			case LOGIN_SUCCESS:
				// 获取设备信息并上传到服务器
				String haveUploadedInfo = SpUtils.getStringToSp(getActivity(),
						"HAVE_UPLOADED_DEVICE_INFO");
				if (haveUploadedInfo.isEmpty()) {
					uploadBaseInfo();
				}
				if (mdialog != null) {
					mdialog.dismiss();
				}
				// A page that started this activity may have left a callback key in the intent;
				// DFHPlugin returns the matching Cordova callback, which receives the ticket as
				// its success value.
				String key = getActivity().getIntent().getStringExtra(
						"CallbackContext");
				CallbackContext callback = DFHPlugin.retriveCallback(key);
				if (callback != null) {
					callback.success((String) msg.obj);
				}
				// 获取登录积分, 弹出提示
				final String ticket = (String) msg.obj;
				String siteid = SpUtils.getStringToSp(mContext,
						"selected_city_code");
				PointProxy.getInstance(mContext).productLoginPoint(
						"PT00000000001001", siteid, (String) msg.obj,
						new PointProxy.DefaultRequestLoginPointsCallback() {

							@Override
							public void onSuccess(int point_number, int times) {
								Message m;
								// Example: onSuccess(5, 3) posts GET_POINT_SUCCESS with arg1=5,
								// arg2=3 and the ticket; onSuccess(0, 3) posts ALERT_SUCCESS with
								// the ticket only.
								if (point_number > 0) {
									m = Message.obtain();
									m.what = GET_POINT_SUCCESS;
									m.arg1 = point_number;
									m.arg2 = times;
									m.obj = ticket;
									mHandler.sendMessage(m);
								} else {
									mHandler.obtainMessage(ALERT_SUCCESS,
											ticket).sendToTarget();
								}
							}

							@Override
							public void onFail(String rtncode, String rtnInfo) {
								mHandler.obtainMessage(ALERT_SUCCESS,
										ticket).sendToTarget();
							}
						});
				break;
			case GET_POINT_SUCCESS:
				// The Looper recycles msg once handleMessage returns, so a copy is taken to keep
				// the ticket readable when the popup is dismissed later.
				final Message msg2 = Message.obtain(msg);
				// Passes the times count (arg2) first and the point count (arg1) second.
				final PointPopupWindow window = new PointPopupWindow(getActivity(), Integer.toString(msg.arg2),
						Integer.toString(msg.arg1));
				window.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						Log.e("BaseAgent", "PointPopupWindow onDismiss");
						finish((String) msg2.obj);
						// finish() runs first; PointActivity is opened only when the popup reports
						// its task entry was tapped.
						if (window.isTaskClicked()) {
							Intent i = new Intent(getActivity(), PointActivity.class);
							startActivity(i);
						}
					}
				});
				window.showPopupWindow(ll);
				Log.e("BaseAgent", "showPopupWindow");
				break;
			case ALERT_SUCCESS:
				if (!isToLogin) {
					DialogUtil.toast(mContext, "登录成功");
				}
				finish((String) msg.obj);
				break;
			case LOGIN_FAIL:
				if (mdialog != null) {
					mdialog.dismiss();
				}
				// msg.obj is an Integer only when getUserInfo fails with a code other than 5555;
				// all other LOGIN_FAIL senders leave it null, so astatus stays 0 and the
				// wrong-credentials toast is shown.
				int astatus = 0;
				if(msg.obj!=null) {
					astatus = (Integer)msg.obj;
				}
				if (astatus == BaseAgent.STATUS_NO_NETWORK) {
					DialogUtil.toast(mContext, "网络未连接，请稍后重试");
				} else {
					DialogUtil.toast(mContext, "手机号或密码不正确，请重新输入");
				}
				break;
			case THIRD_LOGIN_SUCCESS:
				if (mdialog != null) {
					mdialog.dismiss();
				}
				DialogUtil.toast(mContext, "第三方登录成功 ");
				break;
			case THIRD_LOGIN_FAIL:
				if (mdialog != null) {
					mdialog.dismiss();
				}
				DialogUtil.toast(mContext, "第三方登录失败");
				break;
			case LOGIN_NET_ERROR:
				if (mdialog != null) {
					mdialog.dismiss();
				}
				DialogUtil.toast(mContext, "登录失败，请稍后重新登录");
				break;
			// Sent when getUserInfo fails with code 5555; the user is sent to the nickname screen
			// and finish() is not called.
			case LOGIN_FAIL_NO_NICKNAME:
				if (mdialog != null) {
					mdialog.dismiss();
				}
				startUpdateNickName();
				break;
			case CENSOR_USERNAME:
				if (mdialog != null) {
					mdialog.dismiss();
				}
				DialogUtil.toast(mContext, "用户名已被占用，请更换用户名");
				break;
			// Sent when getVerifyUserInfo reports flag "0": shows the password-completion panel
			// built in getWanShanXinXiView.
			case SHOWUSEREDITEVERIFYINFOWINDOW:
				showUserEditeVerifyInfoWindow();
				if (mdialog != null) {
					mdialog.dismiss();
				}
				break;
			// Sent when WeChat login returns the text "null" as its ticket; opens phone binding
			// with this fragment passed to BindPhoneNumCaptchaFragment.
			case BIND_PHONE_NUMBER:
				if (mdialog != null) {
					mdialog.dismiss();
				}
				pushFragment(new BindPhoneNumCaptchaFragment(LoginFragment.this,
						true));
				break;
			default:
				break;
			}
		}

	};
	private EditText wanshan_uesrname_mima;
	private EditText wanshan_uesrname_queren_mima;
	private Button wanshan_xiayibu;
	private LinearLayout queren_wanshanyonghuxinxi_item;
	private EditText wanshan_uesrname;

	private void showUserEditeVerifyInfoWindow() {
		queren_wanshanyonghuxinxi_item.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens UpdateNicknameFragment with SET_OR_CHANGE_NICKNAME set to 0 in its arguments.
	 */
	private void startUpdateNickName() {
		UpdateNicknameFragment updateNickFragment = new UpdateNicknameFragment();
		Bundle bundle = new Bundle();
		bundle
				.putInt("SET_OR_CHANGE_NICKNAME",
						0);
		updateNickFragment.setArguments(bundle);
		pushFragment(updateNickFragment);
	}

	/**
	 * Registers the QQ and WeChat SSO handlers with the SDK. onClick calls isClientInstalled on
	 * both, so this must run before the first third-party click.
	 */
	private void configPlatforms() {

		qqSsoHandler = new UMQQSsoHandler(getActivity(), AppConfig.QQ_APP_ID,
				AppConfig.QQ_appsecret);
		qqSsoHandler.addToSocialSDK();

		wxHandler = new UMWXHandler(getActivity(),
				AppConfig.WeiXin_APP_ID, AppConfig.WeiXin_appsecret);
		wxHandler.addToSocialSDK();
		wxHandler.setRefreshTokenAvailable(false);

	}

	/**
	 * Looks up every view in ll and applies the starting state: title, welcome text, close and
	 * register buttons, the remembered username, third-party icons and header proportions.
	 */
	@Override
	protected void findView() {
		// Runs first so the completion panel is hidden and its button wired before anything else
		// is shown.
		getWanShanXinXiView();
		llTitlebar = (LinearLayout) ll.findViewById(ResUtil.getResofR(mContext)
				.getId("top_title"));
		third_panel = (LinearLayout) ll.findViewById(ResUtil
				.getResofR(mContext).getId("third_panel"));
		llTitlebar.setBackgroundResource(0);
		tvTitle = (TextView) ll.findViewById(ResUtil.getResofR(mContext)
				.getId("tv_toptitle"));
		tvTitle.setText("登录");
		tvTitle.setTextColor(getResources().getColor(
				ResUtil.getResofR(mContext).getColor("white")));
		tv_welcome = (TextView) ll.findViewById(ResUtil.getResofR(mContext)
				.getId("tv_welcome"));
		tv_welcome
				.setText("欢迎来到" + AppConfig.localWelcomeContent);
		btn_topleft = (NumButton) ll.findViewById(ResUtil.getResofR(mContext)
				.getId("btn_topleft"));
		btn_topleft.setText("");
		btn_topleft.setBackgroundResource(ResUtil.getResofR(mContext)
				.getDrawable("ic_close_app"));
		btn_topright = (NumButton) ll.findViewById(ResUtil
				.getResofR(mContext).getId("btn_topright"));
		btn_topright.setText("    注册");
		btn_topright.setTextColor(Color.WHITE);
		btn_topright.setVisibility(View.VISIBLE);
		et_username = (ClearEditText) ll.findViewById(ResUtil.getResofR(
				mContext).getId("et_username"));
		// Prefills the last password-login username stored under user_info01. Third-party login
		// writes "" there, so after it the field starts empty.
		String lstname = SpUtils.getStringToSp(mContext,
				"user_info01");
		et_username.setText(lstname);
		et_username.setClearIconVisible(lstname.length() > 0);
		et_username.setSelection(lstname.length());
		// Mirrors namewatcher's flag for the prefilled text: with a stored username, typing only a
		// password is enough to enable btn_login.
		isUserNameOk = !lstname.isEmpty();
		et_password = (ClearEditText) ll.findViewById(ResUtil.getResofR(
				mContext).getId("et_password"));
		tvForgetPassword = (TextView) ll.findViewById(ResUtil.getResofR(
				mContext).getId("tvForgetPassword"));
		ivContent = (ImageView) ll.findViewById(ResUtil.getResofR(mContext)
				.getId("ivContent"));
		ivContent.setImageResource(ResUtil.getResofR(mContext).getDrawable(
				AppConfig.localloginic));
		iv_weixin = (ImageView) ll.findViewById(ResUtil.getResofR(mContext)
				.getId("iv_weixin"));
		iv_qq = (ImageView) ll.findViewById(ResUtil.getResofR(mContext)
				.getId("iv_qq"));
		// In the DEFAULT city only the QQ icon is hidden; in any other city the whole third-party
		// row is hidden.
		if (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.DEFAULT) {
			iv_qq.setVisibility(View.INVISIBLE);
		} else {
			third_panel.setVisibility(View.INVISIBLE);
		}
		iv_weibo = (ImageView) ll.findViewById(ResUtil.getResofR(mContext)
				.getId("iv_weibo"));
		btn_login = (Button) ll.findViewById(ResUtil.getResofR(mContext)
				.getId("btn_login"));
		// Starts disabled; the two TextWatchers enable it once both fields have text.
		btn_login.setClickable(false);
		topbar = ll.findViewById(ResUtil.getResofR(mContext).getId(
				"layout_top"));
		topbar.setBackgroundResource(0);
		topLine = ll.findViewById(ResUtil.getResofR(mContext).getId(
				"top_bar_driver"));
		topLine.setVisibility(View.GONE);
		// Splits the screen height in proportions 4.3 : 5.3 out of 13.3. Example: for a 1330 px
		// tall display the header rlHead gets 430 px and the input block llInput gets 530 px, both
		// at full width.
		final Display display = getActivity().getWindowManager()
				.getDefaultDisplay();
		final RelativeLayout bg = (RelativeLayout) ll
				.findViewById(ResUtil.getResofR(mContext).getId("rlHead"));
		bg.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth(),
				(int) (display.getHeight() * 4.3 / 13.3)));
		final View content = ll.findViewById(ResUtil.getResofR(mContext)
				.getId("llInput"));
		content.setLayoutParams(new LinearLayout.LayoutParams(display
				.getWidth(), (int) (display.getHeight() * 5.3 / 13.3)));
		configPlatforms();
		setFragmentYouMengTongJi(tvTitle.getText().toString());

	}

	/**
	 * Builds the password-completion panel, hidden until SHOWUSEREDITEVERIFYINFOWINDOW arrives.
	 */
	private void getWanShanXinXiView() {
		queren_wanshanyonghuxinxi_item = (LinearLayout) ll.findViewById(ResUtil
				.getResofR(mContext).getId(
						"queren_wanshanyonghuxinxi_item"));
		wanshan_uesrname = (EditText) queren_wanshanyonghuxinxi_item
				.findViewById(R.id.wanshan_uesrname);
		wanshan_uesrname_mima = (EditText) queren_wanshanyonghuxinxi_item
				.findViewById(R.id.wanshan_uesrname_mima);
		wanshan_uesrname_queren_mima = (EditText) queren_wanshanyonghuxinxi_item
				.findViewById(R.id.wanshan_uesrname_queren_mima);
		wanshan_xiayibu = (Button) queren_wanshanyonghuxinxi_item
				.findViewById(R.id.wanshan_xiayibu);
		queren_wanshanyonghuxinxi_item.setVisibility(View.GONE);
		// Checks in order: network, password present, confirmation present, both equal, length
		// 8–20, PassWordUtil.isContainAll; the first failing check shows its toast and nothing is
		// sent.
		wanshan_xiayibu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!isNetwrokAvaiable()) {
							DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
							return;
						}
						String password = wanshan_uesrname_mima.getText()
								.toString().trim();
						String quereenPassword = wanshan_uesrname_queren_mima
								.getText().toString().trim();
						if (TextUtils.isEmpty(password)) {
							DialogUtil.toast(mContext, "请输入密码");

						} else if (TextUtils.isEmpty(quereenPassword)) {
							DialogUtil.toast(mContext, "请确认密码");
						} else if (!password.equals(quereenPassword)) {
							DialogUtil.toast(mContext, "确认密码和密码不一致!");
						} else if (password.length() < 8
								|| password.length() > 20) {
							// Example: "abc1234" (7 characters) is rejected here; "abc12345" (8
							// characters) goes on to the PassWordUtil check.
							DialogUtil.toast(mContext, "密码应为8-20位字符");
						} else if (!PassWordUtil.isContainAll(password)) {
							DialogUtil.toast(mContext, "密码必须包含英文字母和数字");
						} else {
							// Only the SHA1 digest of the new password is sent, together with the
							// username in the main field and verifyUserid from getVerifyUserInfo.
							showDialog();
							String username = et_username.getText().toString()
									.trim();
							String lastMimaEncrpty = SHA1
									.getDigestOfString(password.getBytes());
							submitActivateUserInfo("1", verifyUserid, "1",
									username, "1", lastMimaEncrpty);
						}
					}
				});
	}

	/**
	 * Submits the activation only when the server reports the username as available (b true);
	 * otherwise CENSOR_USERNAME shows the "username taken" toast.
	 */
	private void censorUsername(final String username, final String password) {

		UserProxy.getInstance(mContext).censorUsername(username,
				new UserProxy.censorUsernameCallback() {

					@Override
					public void onSuccess(Boolean b) {
						if (b) {
							String lastMimaEncrpty = SHA1
									.getDigestOfString(password.getBytes());
							submitActivateUserInfo("1", verifyUserid, "1",
									username, "1", lastMimaEncrpty);
						} else {
							mHandler.sendEmptyMessage(CENSOR_USERNAME);
						}

					}

					@Override
					public void onFailed(String errorCode) {
						// Maps the proxy's string error code: the decimal text of
						// BaseAgent.STATUS_NO_NETWORK becomes LOGIN_NET_ERROR and anything else
						// LOGIN_FAIL. The other callbacks below map errors the same way.
						int errcode = LOGIN_FAIL;
						if (errorCode.equals(Integer.toString(BaseAgent.STATUS_NO_NETWORK))) {
							errcode = LOGIN_NET_ERROR;
						}
						mHandler.obtainMessage(errcode).sendToTarget();
					}
				});

	}

	/**
	 * Attaches the watchers that drive btn_login's state and routes every button and icon click to
	 * onClick.
	 */
	@Override
	protected void setListener() {
		et_password.addTextChangedListener(watcher);
		et_username.addTextChangedListener(namewatcher);
		et_password
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					// On any focus change the field shows its own clear icon when it has text and
					// hides the other field's icon, so at most one clear icon is visible.
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						et_password.setClearIconVisible(et_password.getText()
								.length() > 0);
						et_username.setClearIconVisible(false);
					}
				});

		et_username
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						et_username.setClearIconVisible(et_username.getText()
								.length() > 0);
						et_password.setClearIconVisible(false);
					}
				});
		iv_weixin.setOnClickListener(this);
		iv_qq.setOnClickListener(this);
		iv_weibo.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_topleft.setOnClickListener(this);
		btn_topright.setOnClickListener(this);
		tvForgetPassword.setOnClickListener(this);

	}

	/**
	 * Final step of every successful login. It notifies the ticket callback, then all static
	 * callbacks, refreshes the shared UserModel, then leaves the screen.
	 */
	private void finish(String accessTicket) {
		Log.e(TAG, "LoginFragment finish called!");
		if (callback != null) {
			callback.onTakenTicket(accessTicket);
		}

		for (OnLoginCallback callback : callbacks) {
			callback.onLogin();
		}
		// 更新mUserModel对象
		UserModelHolder.getInstance().refreshUserModel(mContext);

		// In LoginActivity the result code depends on the launch flags: CLOSE_REALNAME gives raw
		// code 0, from_service gives RESULT_OK, and otherwise no result is set before the activity
		// finishes. In any other activity the fragment is only popped.
		Activity activity = getActivity();
		if (activity instanceof LoginActivity) {

			if (isFromRealname) {
				// 登录成功 返回实名认证页面
				activity.setResult(0);
			} else if (isFromService) {
				// 登录成功 返回网点办理页面
				Log.i("Cordova", "setResult for OK");
				activity.setResult(Activity.RESULT_OK);
			}

			Log.e(TAG, "activity finish called!");
			activity.finish();
		} else {
			Log.e(TAG, "LoginFragment popBack, parent Activity is "
					+ activity.getClass().getName());
			popBack();
		}
	}

	@Override
	public boolean onkeyDown(int keycode, KeyEvent event) {
		return false;
	}

	@Override
	public String getUmsAgentPageName() {
		return null;
	}

	/**
	 * Hides the soft keyboard for both fields on every click, then dispatches on the clicked view.
	 */
	@Override
	public void onClick(View v) {
		UIUtil.hideSoftInput(mContext, et_password);
		UIUtil.hideSoftInput(mContext, et_username);
		if (v == btn_login) {
			if (!isNetwrokAvaiable()) {
				DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
				return;
			}
			String username = et_username.getText().toString().trim();
			String password = et_password.getText().toString().trim();
			// Hashes the trimmed password with SHA1 before validating, so only the digest is
			// passed to verifyUserState.
			String mima = SHA1.getDigestOfString(password.getBytes());
			if (username.isEmpty() && mima.isEmpty()) {
				return;
			} else if (TextUtils.isEmpty(username)) {
				DialogUtil.toast(mContext, "请输入用户名");
			} else if (TextUtils.isEmpty(mima)) {
				DialogUtil.toast(mContext, "请输入密码");
			} else {
				showDialog();
				verifyUserState(username, mima);
			}
		} else if (v == iv_weibo) {
			if (!isNetwrokAvaiable()) {
				DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
				return;
			}
			// 新浪微博登录
			if (useThirdInfoCache && thirdInfo != null) {
				veryfifyThirdLogin();
			} else {
				// With a Weibo token that has not expired, authorization is skipped and the
				// profile is requested directly. Otherwise doOauthVerify runs first and
				// onComplete(Bundle) requests the profile.
				if (OauthHelper.isAuthenticatedAndTokenNotExpired(mContext,
						SHARE_MEDIA.SINA)) {
					showDialog();
					platform = SHARE_MEDIA.SINA;
					mController.getPlatformInfo(mContext, platform, this);
				} else {
					platform = SHARE_MEDIA.SINA;
					mController.doOauthVerify(mContext, platform, this);
				}
			}
		} else if (v == iv_qq) {
			if (!isNetwrokAvaiable()) {
				DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
				return;
			}

			// Checks whether the QQ client is installed before authorizing; if it is missing, the
			// install prompt is shown instead.
			if(!isQQInstalled || !qqSsoHandler.isClientInstalled()) {
				isQQInstalled = false;
				installAlert("提示", "您没有安装QQ，是否需要安装?", qqInstaller);
				return;
			}
			
			if (useThirdInfoCache && thirdInfo != null) {
				veryfifyThirdLogin();
			} else {
				// 防止重复点击
				boolean allow = SystemClock.elapsedRealtime() - qqLastDoauther > DELAY;
				// Throttle example: last request at elapsed 10,000 ms and a click at 10,300 ms
				// gives 300, which is not above 500, so the click is ignored; a click at 10,600 ms
				// passes and resets the timestamp.
				if (allow) {
					platform = SHARE_MEDIA.QQ;
					mController.doOauthVerify(mContext, platform, this);
					qqLastDoauther = SystemClock.elapsedRealtime();
				}
			}
		} else if (v == iv_weixin) {
			if (!isNetwrokAvaiable()) {
				DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
				return;
			}
			
			if(!isWXInstalled || !wxHandler.isClientInstalled()) {
				isWXInstalled = false;
				installAlert("提示", "您没有安装微信，是否需要安装?", weixinInstaller);
				return;
			}
			
			if (useThirdInfoCache && thirdInfo != null) {
				veryfifyThirdLogin();
			} else {
				// As with Weibo, a WeChat token that has not expired goes straight to
				// getPlatformInfo. In that case accessToken may still be null, and
				// veryfifyThirdLogin then falls back to the stored values.
				if (OauthHelper.isAuthenticatedAndTokenNotExpired(mContext,
						SHARE_MEDIA.WEIXIN)) {
					showDialog();
					platform = SHARE_MEDIA.WEIXIN;
					mController.getPlatformInfo(mContext, platform, this);
				} else {
					boolean allow = SystemClock.elapsedRealtime() - wxLastDoauther > DELAY;
					if (allow) {
						platform = SHARE_MEDIA.WEIXIN;
						mController.doOauthVerify(mContext, platform, this);
						wxLastDoauther = SystemClock.elapsedRealtime();
					}
				}
			}
		} else if (v == btn_topright) {
			// 立即注册
			initRegistFragment();
		} else if (v == tvForgetPassword) {
			toForgetPassword();
		} else if (v == btn_topleft) {
			// 关闭登录界面
			Activity activity = getActivity();
			// Closing mirrors finish(): CLOSE_REALNAME sets raw code -1, from_service sets
			// RESULT_CANCELED. In both cases the ticket callback gets onLoginCancel instead of a
			// ticket.
			if (activity instanceof LoginActivity) {
				if (isFromRealname) {
					activity.setResult(-1);
				} else if (isFromService) {
					activity.setResult(Activity.RESULT_CANCELED);
				}
				activity.finish();
			} else {
				popBack();
			}
			if (callback != null) {
				callback.onLoginCancel();
			}
		}
	}

	/**
	 * First server step of password login. A reply of "1" or "2" continues to getVerifyUserInfo,
	 * and "error" posts LOGIN_FAIL; any other reply posts nothing and the progress dialog stays
	 * open.
	 */
	private void verifyUserState(String username, String password) {
		UserProxy.getInstance(mContext).verifyUserState(username, password,
				new UserProxy.verifyUserStateCallback() {

					@Override
					public void onSuccess(String j) {
						if (null != j && (j.equals("1") || j.equals("2"))) {
							getVerifyUserInfo(username, password);
						} else if (null != j && j.equals("error")) {
							mHandler.obtainMessage(LOGIN_FAIL).sendToTarget();
						}

					}

					@Override
					public void onFailed(String errorCode) {
						int errcode = LOGIN_FAIL;
						if (errorCode.equals(Integer.toString(BaseAgent.STATUS_NO_NETWORK))) {
							errcode = LOGIN_NET_ERROR;
						}
						mHandler.obtainMessage(errcode).sendToTarget();
					}
				});
	}

	/**
	 * Sends the completion data; only an empty-string reply continues to officialUserLogin with
	 * the same username and digest.
	 */
	private void submitActivateUserInfo(String flag, String USER_ID,
			String state, final String username, String pwdstrength,
			final String lastMimaEncrpty) {
		UserProxy.getInstance(mContext).submitActivateUserInfo(flag, USER_ID,
				state, username, pwdstrength, lastMimaEncrpty,
				new UserProxy.verifyUserStateCallback() {

					@Override
					public void onSuccess(String j) {
						if (null != j && j.equals("")) {
							officialUserLogin(username, lastMimaEncrpty);
						}
					}

					@Override
					public void onFailed(String errorCode) {
						int errcode = LOGIN_FAIL;
						if (errorCode.equals(Integer.toString(BaseAgent.STATUS_NO_NETWORK))) {
							errcode = LOGIN_NET_ERROR;
						}
						mHandler.obtainMessage(errcode).sendToTarget();
					}
				});
	}

	/**
	 * Stores the server's userid in verifyUserid for later activation. Flag "1" logs in directly
	 * and flag "0" opens the completion panel; a JSON error is only printed.
	 */
	private void getVerifyUserInfo(final String username, final String password) {
		UserProxy.getInstance(mContext).getVerifyUserInfo(username,
				new UserProxy.getVerifyUserInfoCallback() {
					@Override
					public void onSuccess(JSONObject j) {
						if (null != j) {
							try {
								verifyUserid = j.getString("userid");
								String flag = j.getString("flag");
								if (null != flag && flag.equals("1")) {
									officialUserLogin(username, password);
								} else {
									if (null != flag && flag.equals("0")) {
										mHandler.sendEmptyMessage(SHOWUSEREDITEVERIFYINFOWINDOW);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailed(String errorCode) {
						int errcode = LOGIN_FAIL;
						if (errorCode.equals(Integer.toString(BaseAgent.STATUS_NO_NETWORK))) {
							errcode = LOGIN_NET_ERROR;
						}
						mHandler.obtainMessage(errcode).sendToTarget();
					}
				});
	}

	/**
	 * Saves the username, the password digest and login kind 1 to SharedPreferences before the
	 * request is made, so they are written even if the login then fails. findView later prefills
	 * the field from user_info01.
	 */
	private void officialUserLogin(String username, final String mima) {
		// 存储SharedPreference
		SpUtils.putValueToSp(mContext, "user_info01", username);
		SpUtils.putValueToSp(mContext, "user_info02", mima);
		SpUtils.putValueToSp(mContext, "user_info03", 1);
		UserProxy.getInstance(mContext).vertifyUserLoginInfo(username, mima,
				"", new UserProxy.VertifyLoginCallback() {

					@Override
					public void onSuccess(String json) {
						Log.e("BaseAgent", "onSucces: " + json);
						getUserInfo(json);
					}

					@Override
					public void onFailed(String errorCode) {
						Log.e("BaseAgent", "onFailed: " + errorCode);
						int errcode = LOGIN_FAIL;
						if (errorCode.equals(Integer.toString(BaseAgent.STATUS_NO_NETWORK))) {
							errcode = LOGIN_NET_ERROR;
						}
						// On failure the waiting web callback, if any, also receives an error
						// carrying the proxy's code.
						mHandler.obtainMessage(errcode).sendToTarget();
						// 通知网页登录失败
						String key = getActivity().getIntent().getStringExtra(
								"CallbackContext");
						CallbackContext callback = DFHPlugin.retriveCallback(key);
						if (callback != null) {
							callback.error("Login Failed: " + errorCode);
						}
					}
				});
	}

	/**
	 * Shared last step for password and third-party login. It loads the user's details with the
	 * ticket and then posts LOGIN_SUCCESS with that ticket, LOGIN_FAIL_NO_NICKNAME for code 5555,
	 * or LOGIN_FAIL carrying the Integer code.
	 */
	final void getUserInfo(final String accessTicket) {
		UserProxy.getInstance(mContext).getUserDetailInfo(accessTicket,
				new UserProxy.UserOperationCallback() {
					@Override
					public void onSuccess() {
						mHandler.obtainMessage(LOGIN_SUCCESS, accessTicket)
								.sendToTarget();
					}

					@Override
					public void onFailed(int errorCode) {
						if (errorCode == 5555) {
							mHandler.obtainMessage(LOGIN_FAIL_NO_NICKNAME)
									.sendToTarget();
						} else {
							mHandler.obtainMessage(LOGIN_FAIL, errorCode)
									.sendToTarget();
						}
					}
				});
	}

	/**
	 * Starts UpdateService to download the QQ client from the class constant, with display name,
	 * icon and file name in the intent. It then closes the prompt and lets the next click check
	 * the client again.
	 */
	private final Installer qqInstaller = new Installer() {
		@Override
		public void onClick(View v) {
			Activity activity = LoginFragment.this.getActivity();
			Intent intent = new Intent(activity, UpdateService.class);
			intent.putExtra(UpdateService.DOWNLOAD_URL, qq_address);
			intent.putExtra(UpdateService.DOWNLOAD_APP_NAME, "QQ");
			intent.putExtra("download_icon", ResUtil.getResofR(mContext)
					.getDrawable("qq_login"));
			intent.putExtra(UpdateService.DOWNLOAD_FILE_NAME,
					"mobileqq_android.apk");
			// download_type is 1 for QQ and 2 for WeChat.
			intent.putExtra("download_type", 1);
			activity.startService(intent);
			dismiss();
			isQQInstalled = true;
		}
	};
	private final Installer weixinInstaller = new Installer() {
		@Override
		public void onClick(View v) {
			Activity activity = LoginFragment.this.getActivity();
			Intent intent = new Intent(activity, UpdateService.class);
			intent.putExtra(UpdateService.DOWNLOAD_URL, wx_address);
			intent.putExtra(UpdateService.DOWNLOAD_APP_NAME, "微信");
			intent.putExtra("download_icon", ResUtil.getResofR(mContext)
					.getDrawable("weixin_login"));
			intent.putExtra(UpdateService.DOWNLOAD_FILE_NAME,
					"weixin610android540.apk");
			intent.putExtra("download_type", 2);
			activity.startService(intent);
			dismiss();
			isWXInstalled = true;
		}
	};

	/**
	 * Click listener that keeps its own prompt dialog so the confirm and cancel buttons can both
	 * close it and clear hasDialog.
	 */
	private abstract class Installer implements View.OnClickListener {
		Dialog dialog;

		void dismiss() {
			if (dialog != null) {
				dialog.dismiss();
				hasDialog = false;
			}
		}
	}

	/**
	 * Shows a confirm dialog whose positive button is the installer and whose negative button only
	 * dismisses it. Further calls do nothing while hasDialog is true.
	 */
	private final void installAlert(String title, String message, final Installer installer) {
		if(!hasDialog) {
			installer.dialog = DialogUtil.confirm(mContext, title, message, installer, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					installer.dismiss();
				}
			});
			hasDialog = true;
		}
	}

	static final String qq_address = "https://sqdd.myapp.com/myapp/qqteam/AndroidQQ/mobileqq_android.apk";
	static final String wx_address = "https://dldir1.qq.com/weixin/android/weixin610android540.apk";

	/**
	 * SSO logins return through the activity result. Forwarding it to the SDK handler for the
	 * request code is what delivers onComplete or onError for QQ and WeChat.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Revokes the stored authorization for a platform and toasts the outcome. Status 200 counts as
	 * success; any other status is shown in brackets.
	 */
	void logout(final SHARE_MEDIA platform) {
		mController.deleteOauth(getActivity(), platform,
				new SocializeListeners.SocializeClientListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(int status, SocializeEntity entity) {
						String showText = "解除" + platform.toString() + "平台授权成功";
						if (status != 200) {
							showText = "解除" + platform.toString() + "平台授权失败["
									+ status + "]";
						}
						DialogUtil.toast(mContext, showText);
					}
				});
	}

	/**
	 * Authorization result. The Bundle is logged as key=value pairs, and then the next step is the
	 * profile request, which leads to onComplete(int, Map).
	 */
	@Override
	public void onComplete(final Bundle value, SHARE_MEDIA meida) {
		Set<String> keys = value.keySet();
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			sb.append(key + "=" + value.get(key) + ";");
		}
		Log.d(TAG, "value: " + sb.toString());
		// Weibo authorization counts as successful only when the Bundle has a non-empty uid.
		if (meida == SHARE_MEDIA.SINA) {
			if (null == value || TextUtils.isEmpty(value.getString("uid"))) {
				DialogUtil.toast(mContext, "授权失败");
			} else {
				DialogUtil.toast(mContext, "授权成功.");
				showDialog();
				mController.getPlatformInfo(mContext, meida, this);
			}
		} else {
			showDialog();
			Log.e(TAG, "授权完成！准备获取用户信息");
			mController.getPlatformInfo(mContext, meida, this);
			// For QQ and WeChat the token and openid are kept in fields and also stored under
			// WEIXIN_TOKEN and WEIXIN_OPENID, whichever of the two platforms produced them.
			accessToken = value.getString("access_token");
			openid = value.getString("openid");
			SpUtils.putValueToSp(mContext, "WEIXIN_TOKEN", accessToken);
			SpUtils.putValueToSp(mContext, "WEIXIN_OPENID", openid);
		}
	}

	/**
	 * Profile result. Status 200 with a map stores it in thirdInfo and continues the login; any
	 * other result only closes the progress dialog.
	 */
	@Override
	public void onComplete(int status, Map<String, Object> info) {
		if (status == 200 && info != null) {
			thirdInfo = info;

			StringBuilder sb = new StringBuilder();
			Set<String> keys = info.keySet();
			for (String key : keys) {
                sb.append(key + "=" + info.get(key) + ";");
			}
			Log.d(TAG, "info: " + sb.toString());

			veryfifyThirdLogin();
		} else {
			Log.d(TAG, "发生错误：" + status);
			if (mdialog != null) {
				mdialog.dismiss();
			}
		}
	}

	/**
	 * Exchanges third-party credentials for an app access ticket, then continues with getUserInfo.
	 */
	private void veryfifyThirdLogin() {
		// For any platform other than Weibo, a missing in-memory token is restored from
		// SharedPreferences, which covers the unexpired-token path that skips onComplete(Bundle).
		if (platform != SHARE_MEDIA.SINA) {
			if (null == accessToken) {
				accessToken = SpUtils.getStringToSp(mContext,
						"WEIXIN_TOKEN");
				openid = SpUtils.getStringToSp(mContext, "WEIXIN_OPENID");
			}
		}

		// WeChat uses its own endpoint with token, openid and the selected city code.
		if (platform == SHARE_MEDIA.WEIXIN) {
			UserProxy.getInstance(mContext).vertifyWeiXinLogin(accessToken,
					openid,
					SpUtils.getStringToSp(mContext, "selected_city_code"),
					new UserProxy.VertifyLoginCallback() {

						@Override
						public void onSuccess(String accessTicket) {

							// The literal text "null" as ticket means the WeChat account has no
							// bound phone number yet, so phone binding opens instead of login.
							if(accessTicket.equals("null")){
								mHandler.sendEmptyMessage(BIND_PHONE_NUMBER);
							}else{
								// user_info03 records the login kind: 2 for third-party here, 1
								// for password login in officialUserLogin.
								SpUtils.putValueToSp(mContext, "user_info03", 2);
								SpUtils.putValueToSp(mContext, "third_platform",
										SHARE_MEDIA.WEIXIN.name());
								Log.d(TAG, "第三方登录：onSuccess, accessTicket = "
										+ accessTicket);
								getUserInfo(accessTicket);
							}
						}

						@Override
						public void onFailed(String errorCode) {
							Log.d(TAG, "第三方登录：onFailed, " + errorCode);
							mHandler.obtainMessage(THIRD_LOGIN_FAIL)
									.sendToTarget();
						}

					});
		} else {
			// The token from the profile map takes priority; without it the authorization token is
			// used, and with neither an empty string is sent.
			Object obj = thirdInfo.get("access_token");
			String access_token = "";
			if (obj != null) {
				access_token = obj.toString();
			} else if (accessToken != null) {
				access_token = accessToken;
			}
			String type = "";
			// The type codes sent to the server are "01" for Weibo, "02" for QQ and "03" for
			// WeChat.
			if (platform == SHARE_MEDIA.SINA) {
				type = "01";
				openid = null;
			} else if (platform == SHARE_MEDIA.QQ) {
                type = "02";
                openid = "YOUR_QQ_APP_ID";
            } else if (platform == SHARE_MEDIA.WEIXIN) {
				// 微信
				type = "03";
				if (openid == null) {
					openid = thirdInfo.get("openid").toString();
				}
			} else {
				// Any other platform value stops the login with an exception before a request is
				// made.
				throw new NullPointerException("platform is null");
			}
			showDialog();
			UserProxy.getInstance(mContext).vertifyUserThirdLogin(
					access_token,
					type,
					openid,
					SpUtils.getStringToSp(mContext, "selected_city_code"),
					new UserProxy.VertifyLoginCallback() {
						@Override
						public void onSuccess(String accessTicket) {
							// Clears the remembered password-login username so the field starts
							// empty next time.
							SpUtils.putValueToSp(mContext, "user_info01", "");
							SpUtils.putValueToSp(mContext, "user_info03", 2);
							SpUtils.putValueToSp(mContext, "third_platform",
									platform.name());
							Log.d(TAG, "第三方登录：onSuccess, accessTicket = "
									+ accessTicket);
							getUserInfo(accessTicket);
						}

						@Override
						public void onFailed(String errorCode) {
							Log.d(TAG, "第三方登录：onFailed, " + errorCode);
							mHandler.obtainMessage(THIRD_LOGIN_FAIL)
									.sendToTarget();
						}

					});
		}
	}

	/**
	 * Reuses a progress dialog that is still showing, so repeated calls during one login open only
	 * one dialog.
	 */
	private void showDialog() {
		if (mdialog == null || !mdialog.isShowing()) {
			mdialog = DialogUtil.showProgress(getActivity(), "登录中");
		}

	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA meida) {
		Log.e(TAG, meida.name() + " : " + e.toString());

	}

	@Override
	public void onStart(SHARE_MEDIA meid) {

	}

	@Override
	public void onCancel(SHARE_MEDIA media) {
	}

	/**
	 * The login button is enabled only when both fields are non-empty. Example: username "a" with
	 * an empty password keeps it disabled; typing one password character enables it.
	 */
	TextWatcher namewatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0) {
				isUserNameOk = true;
			} else {
				isUserNameOk = false;
			}
			if (isUserNameOk && isPswOk) {
				btn_login.setClickable(true);
				btn_login.setBackgroundResource(ResUtil
						.getResofR(mContext).getDrawable("btn_login"));
			} else {
				btn_login.setClickable(false);
				btn_login.setBackgroundResource(ResUtil
						.getResofR(mContext)
						.getDrawable("btn_login_disable"));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			et_username.setClearIconVisible(s.length() > 0);
		}
	};
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0) {
				isPswOk = true;
			} else {
				isPswOk = false;
			}
			if (isUserNameOk && isPswOk) {
				btn_login.setClickable(true);
				btn_login.setBackgroundResource(ResUtil
						.getResofR(mContext).getDrawable("btn_login"));
			} else {
				btn_login.setClickable(false);
				btn_login.setBackgroundResource(ResUtil
						.getResofR(mContext)
						.getDrawable("btn_login_disable"));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			et_password.setClearIconVisible(s.length() > 0);
		}
	};

	/**
	 * Replaces the login screen with registration and does not add it to the back stack.
	 * commitAllowingStateLoss lets the commit go through even after the activity state has been
	 * saved.
	 */
	private void initRegistFragment() {
		RegistFragment rf = new RegistFragment();
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), rf);
		ft.commitAllowingStateLoss();
	}

	/**
	 * 忘记密码
	 */
	private void toForgetPassword() {
		ForgetPasswordFragment rf = new ForgetPasswordFragment();
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		// Unlike registration, this is added to the back stack, so pressing back from the
		// password-reset screen returns to login.
		ft.addToBackStack("loginfragment");
		ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), rf);
		ft.commitAllowingStateLoss();
	}
}
