/*
 * Wraps UserAgent's account calls. Each method packs its arguments into an upper-case keyed
 * parameter map, sends it and turns the JSON answer into the caller's callback. Success means HTTP
 * 200 with head.rtnCode "000000", as checked by isSuccess; rtnCode, body and ticketHeader are
 * helpers shared by all methods. getUserDetailInfo stores the access ticket through SpUtils under
 * current_access_ticket and saves the active account to the accounts table. changeNickname and
 * uploadDeviceData read that ticket back, so they depend on an earlier getUserDetailInfo.
 */
package com.zalneno.smw.proxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.dbadapter.CityListDbAdapter;
import com.zalneno.smw.model.CityListModel;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.serveragent.UserAgent;
import com.zalneno.smw.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户相关接口的代理：组装参数，调用 UserAgent，并把应答转成回调。
 */
public class UserProxy extends BaseProxy {
	private static final String TAG = "UserProxy";
	private static UserProxy sInstance = null;
	/**
	 * Created by initialize during the BaseProxy constructor, so it is set before getInstance
	 * returns.
	 */
	private UserAgent mUserAgent;

	public static synchronized UserProxy getInstance(Context context) {
		if (sInstance == null) {
			// The application context is kept, since the singleton lives for the whole process.
			sInstance = new UserProxy(context.getApplicationContext());
		}
		return sInstance;
	}

	private UserProxy(Context context) {
		super(context);
	}

	@Override
	protected void initialize() {
		mUserAgent = new UserAgent();
	}

	/** 把本版本的城市写入城市表 */
	public void initCityParam() {
		// Only code and name are set; the other fields stay null, and level stays 0, when the city
		// reaches iUCityList.
		CityListModel city = new CityListModel();
		city.setCityCode(AppConfig.localCityCode);
		city.setCityName(AppConfig.localCityName);
		List<CityListModel> citylist = new ArrayList<CityListModel>();
		citylist.add(city);
		CityListDbAdapter.getInstance(mContext).iUCityList(citylist);
	}

	/** 获取城市列表并存入城市表 */
	public void getCityList(final getCaptchaCallback cb) {
		mUserAgent.getCityList(new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null
						&& "000000".equals(jsonObj.optJSONObject("head").optString("rtnCode"))) {
					JSONArray body = jsonObj.optJSONArray("body");
					// A missing body array skips the table write but still reports success.
					if (body != null) {
						// Gson maps each element onto CityListModel by field name; for example,
						// {"cityCode":"c1","level":2} sets only cityCode and level.
						List<CityListModel> citylist = new Gson().fromJson(body.toString(),
								new TypeToken<List<CityListModel>>() {}.getType());
						CityListDbAdapter.getInstance(mContext).iUCityList(citylist);
					}
					if (cb != null) {
						cb.onSuccess();
					}
				} else if (cb != null) {
					// onFailed gets the HTTP status; a 200 answer with another rtnCode also lands
					// here, as 200.
					cb.onFailed(status);
				}
			}
		});
	}

	/** 验证用户是否激活："1"/"2" 为账户状态，用户名或密码不对时为 "error" */
	public void verifyUserState(String username, String password, final verifyUserStateCallback cb) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("USERNAME", username);
		params.put("PASSWORD", password);
		mUserAgent.verifyUserState(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null) {
					// A 200 answer with any other rtnCode is reported through onSuccess as
					// "error". Only a transport failure reaches onFailed, with the status as text.
					if (isSuccess(jsonObj)) {
						// body() never returns null, so a missing state key gives an empty string.
						cb.onSuccess(body(jsonObj).optString("state"));
					} else {
						cb.onSuccess("error");
					}
				} else {
					cb.onFailed(Integer.toString(status));
				}
			}
		});
	}

	/** 激活信息：body 中的 userid 与 flag（"0" 未激活） */
	public void getVerifyUserInfo(String username, final getVerifyUserInfoCallback cb) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("USERNAME", username);
		mUserAgent.getVerifyUserInfo(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null) {
					if (isSuccess(jsonObj)) {
						// The whole body object goes to the caller, or an empty object when the
						// answer has none.
						cb.onSuccess(body(jsonObj));
					} else {
						cb.onFailed(rtnCode(jsonObj));
					}
				} else {
					cb.onFailed(Integer.toString(status));
				}
			}
		});
	}

	/** 提交激活信息（新密码），成功时回调 "" */
	public void submitActivateUserInfo(String flag, String userId, String state, String username,
			String pwdstrength, String password, final verifyUserStateCallback cb) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("FLAG", flag);
		params.put("USER_ID", userId);
		params.put("STATE", state);
		params.put("USERNAME", username);
		params.put("PWDSTRENGTH", pwdstrength);
		params.put("PASSWORD", password);
		mUserAgent.submitActivateUserInfo(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null) {
					if (isSuccess(jsonObj)) {
						// Success carries an empty string; server codes go to onFailed as text.
						cb.onSuccess("");
					} else {
						cb.onFailed(rtnCode(jsonObj));
					}
				} else {
					cb.onFailed(Integer.toString(status));
				}
			}
		});
	}

	/** 用户名可用时回调 true，已被占用时 false */
	public void censorUsername(String username, final censorUsernameCallback cb) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("USERNAME", username);
		mUserAgent.censorUsername(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null) {
					// The answer's success flag is the result itself, so any other rtnCode is
					// reported as false.
					cb.onSuccess(isSuccess(jsonObj));
				} else {
					cb.onFailed(Integer.toString(status));
				}
			}
		});
	}

	/** 账户登录，成功时回调 access_ticket */
	public void vertifyUserLoginInfo(String username, String password, String captcha,
			final VertifyLoginCallback cb) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("USERNAME", username);
		params.put("PASSWORD", password);
		params.put("CAPTCHA", captcha);
		// Shares ticketCallback with the third-party and WeChat logins, so all of them report the
		// ticket or a code the same way.
		mUserAgent.vertifyUserLoginInfo(params, ticketCallback(cb));
	}

	/**
	 * 获取用户详细信息：保存 access_ticket；有昵称时把账户存为当前账户，没有昵称时回调 5555。
	 */
	public void getUserDetailInfo(final String accessTicket, final UserOperationCallback cb) {
		mUserAgent.getUserDetailInfo(ticketHeader(accessTicket), new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null && isSuccess(jsonObj)) {
					JSONObject body = body(jsonObj);
					// Stored before the nickname check, so even the 5555 path leaves this ticket
					// in place for changeNickname and uploadDeviceData.
					SpUtils.putValueToSp(mContext, "current_access_ticket", accessTicket);
					if (body.optString("nickname").isEmpty()) {
						// No account is saved and onSuccess is not called in this case.
						cb.onFailed(5555);
						return;
					}
					UserModel model = new UserModel();
					// optString yields empty strings for absent keys, so the stored account holds
					// empty text, not NULL, in those columns.
					model.setmUserid(body.optString("userid"));
					model.setmUserName(body.optString("username"));
					model.setmNickName(body.optString("nickname"));
					model.setmPhone(body.optString("phone"));
					model.setmPhoto(body.optString("photo"));
					model.setmRealName(body.optString("realname"));
					model.setmAccessTicket(accessTicket);
					// Clears the previous active account and makes this one the active row.
					AccountsDbAdapter.getInstance(mContext).saveActiveAccount(model);
					cb.onSuccess();
				} else if (status == 200 && jsonObj != null) {
					try {
						// A numeric code becomes an int, so "12" gives 12. An empty or non-numeric
						// code, as when head is missing, gives -1.
						cb.onFailed(Integer.parseInt(rtnCode(jsonObj)));
					} catch (NumberFormatException e) {
						cb.onFailed(-1);
					}
				} else {
					// Transport failures pass the raw status.
					cb.onFailed(status);
				}
			}
		});
	}

	/** 第三方（微博 "01"、QQ "02"）登录，成功时回调 access_ticket */
	public void vertifyUserThirdLogin(String accessToken, String type, String openid, String cityCode,
			final VertifyLoginCallback cb) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ACCESS_TOKEN", accessToken);
		params.put("TYPE", type);
		params.put("OPENID", openid);
		// This call and vertifyWeiXinLogin send the city code; getWeiXinLoginAccessTicket does
		// not.
		params.put("CITY_CODE", cityCode);
		mUserAgent.vertifyUserThirdLogin(params, ticketCallback(cb));
	}

	/** 微信登录，回调 access_ticket；还未绑定手机号时为 "null" */
	public void vertifyWeiXinLogin(String accessToken, String openid, String cityCode,
			final VertifyLoginCallback cb) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ACCESS_TOKEN", accessToken);
		params.put("OPENID", openid);
		params.put("CITY_CODE", cityCode);
		mUserAgent.vertifyWeiXinLogin(params, ticketCallback(cb));
	}

	/** 微信账户绑定手机号后获取 access_ticket */
	public void getWeiXinLoginAccessTicket(String accessToken, String openid,
			final VertifyLoginCallback cb) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ACCESS_TOKEN", accessToken);
		params.put("OPENID", openid);
		mUserAgent.getWeiXinLoginAccessTicket(params, ticketCallback(cb));
	}

	/** 发送短信验证码 */
	public void getSMSCode(String phone, final DefaultRequestCallback cb) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("PHONE", phone);
		mUserAgent.getSMSCode(params, defaultCallback(cb));
	}

	/** 注册：手机号、短信验证码、SHA1 后的密码 */
	public void userRegist(String phone, String captcha, String password,
			final DefaultRequestCallback cb) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("PHONE", phone);
		params.put("CAPTCHA", captcha);
		params.put("PASSWORD", password);
		mUserAgent.userRegist(params, defaultCallback(cb));
	}

	/** 用短信验证码重置登录密码（SHA1 后） */
	public void resetLoginPassword(String phone, String captcha, String password,
			final DefaultRequestCallback cb) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("PHONE", phone);
		params.put("CAPTCHA", captcha);
		params.put("PASSWORD", password);
		// The third argument is null here, where changeNickname and uploadDeviceData pass
		// ticketHeader.
		mUserAgent.resetLoginPassword(params, defaultCallback(cb), null);
	}

	/** 给微信账户绑定手机号 */
	public void bindPhoneNum(String phone, String captcha, String accessToken, String openid,
			final DefaultRequestCallback cb) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("PHONE", phone);
		params.put("CAPTCHA", captcha);
		params.put("ACCESS_TOKEN", accessToken);
		params.put("OPENID", openid);
		mUserAgent.BindPhoneNum(params, defaultCallback(cb), null);
	}

	/** 修改当前用户的昵称 */
	public void changeNickname(String nickname, final DefaultRequestCallback cb) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("NICKNAME", nickname);
		// The ticket comes from what getUserDetailInfo last stored, not from the active account
		// row.
		mUserAgent.changeUserInfo(params, defaultCallback(cb),
				ticketHeader(SpUtils.getStringToSp(mContext, "current_access_ticket")));
	}

	/** 上传设备信息，成功后记下 HAVE_UPLOADED_DEVICE_INFO */
	public void uploadDeviceData(String userId, String deviceCode, String deviceType, String mac,
			String systemVersion) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("USER_ID", userId);
		params.put("DEVICE_CODE", deviceCode);
		params.put("DEVICE_TYPE", deviceType);
		params.put("MAC", mac);
		params.put("SYSTEM_VERSION", systemVersion);
		mUserAgent.uploadDeviceData(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null && isSuccess(jsonObj)) {
					// Written only on success; other answers are ignored, and nothing reports back
					// to the caller.
					SpUtils.putValueToSp(mContext, "HAVE_UPLOADED_DEVICE_INFO", "1");
				}
			}
		}, ticketHeader(SpUtils.getStringToSp(mContext, "current_access_ticket")));
	}

	/**
	 * A missing head gives an empty rtnCode and so counts as failure.
	 */
	private static boolean isSuccess(JSONObject jsonObj) {
		return "000000".equals(rtnCode(jsonObj));
	}

	private static String rtnCode(JSONObject jsonObj) {
		JSONObject head = jsonObj.optJSONObject("head");
		return head == null ? "" : head.optString("rtnCode");
	}

	/**
	 * Never null: a missing or non-object body becomes an empty object, so optString and optInt on
	 * it give their defaults.
	 */
	private static JSONObject body(JSONObject jsonObj) {
		JSONObject body = jsonObj.optJSONObject("body");
		return body == null ? new JSONObject() : body;
	}

	/**
	 * Package-visible so PointProxy can reuse it. The single entry is keyed access_ticket, and a
	 * null ticket is stored as a null value.
	 */
	static ContentValues ticketHeader(String accessTicket) {
		ContentValues headers = new ContentValues();
		headers.put("access_ticket", accessTicket);
		return headers;
	}

	/** 应答 body 中的 access_ticket 交给回调（值为 null 时是 "null"） */
	private static BaseAgent.AgentCallback ticketCallback(final VertifyLoginCallback cb) {
		// Shared by the password, third-party and WeChat logins. Success yields
		// body.access_ticket, a server failure yields its rtnCode, and a transport failure yields
		// the status, all as text.
		return new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null) {
					if (isSuccess(jsonObj)) {
						cb.onSuccess(body(jsonObj).optString("access_ticket"));
					} else {
						cb.onFailed(rtnCode(jsonObj));
					}
				} else {
					cb.onFailed(Integer.toString(status));
				}
			}
		};
	}

	/**
	 * Success passes body as JSON text, such as {"total":3}, or an empty string if absent; server
	 * failures pass rtnCode with rtnMsg.
	 */
	private static BaseAgent.AgentCallback defaultCallback(final DefaultRequestCallback cb) {
		return new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null) {
					if (isSuccess(jsonObj)) {
						cb.onSuccess(jsonObj.optString("body"));
					} else {
						cb.onFail(rtnCode(jsonObj), jsonObj.optJSONObject("head").optString("rtnMsg"));
					}
				} else {
					// Transport failures carry the status as text plus a fixed message: one for
					// STATUS_NO_NETWORK and one for any other status.
					cb.onFail(Integer.toString(status), status == BaseAgent.STATUS_NO_NETWORK
							? "网络未连接，请稍后再试" : "请求失败，请稍后再试");
				}
			}
		};
	}

	/**
	 * Used by getCityList; onFailed receives the HTTP status.
	 */
	public interface getCaptchaCallback {
		public void onSuccess();

		public void onFailed(int stauts);
	}

	/**
	 * Shared by verifyUserState and submitActivateUserInfo, so onSuccess may carry a state,
	 * "error" or an empty string.
	 */
	public interface verifyUserStateCallback {
		public void onSuccess(String j);

		public void onFailed(String errorCode);
	}

	public interface getVerifyUserInfoCallback {
		public void onSuccess(JSONObject j);

		public void onFailed(String errorCode);
	}

	public interface censorUsernameCallback {
		public void onSuccess(Boolean b);

		public void onFailed(String errorCode);
	}

	/**
	 * onSuccess receives the access ticket text, not a JSON document.
	 */
	public interface VertifyLoginCallback {
		public void onSuccess(String json);

		public void onFailed(String errorCode);
	}

	/**
	 * onFailed receives an rtnCode parsed to int, -1 for a non-numeric code, 5555 for a missing
	 * nickname, or the HTTP status.
	 */
	public interface UserOperationCallback {
		public void onSuccess();

		public void onFailed(int errorCode);
	}
}
