/*
 * Wraps account, login, verification, service-collection and push calls as POST requests. Most
 * methods join a ServerConfig base (user, SSO, third-party, verify, complain, collection, push or
 * mobile-operation) to a service code. A few use fixed full addresses written in place. Each
 * passes params, callback, a request flag and header values to sendPostRequest. Methods with a
 * ContentValues parameter forward it as the headers argument, and the rest send null. The nested
 * creator returns parseDefault's result for every response.
 */
package com.zalneno.smw.serveragent;

import android.content.ContentValues;
import android.util.Log;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用户相关接口
 */
public class UserAgent extends BaseAgent {

	/**
	 * Request flags handed to sendPostRequest with each URL. Several methods share one flag:
	 * BIND_PHONENUM also goes with submitActivateUserInfo, getVerifyUserInfo, censorUsername and
	 * verifyUserState, and VERTIFY_REAL_NAME also goes with verifyPassword, verifyTelphoneNum and
	 * getSMSCode.
	 */
	private static final int VERTIFY_PHONENUM_EXIST = 1;
	private static final int GET_CAPTCHA_CODE = 2;
	private static final int VERTIFY_CAPTCHA_CODE = 3;
	private static final int VERTIFY_LOGIN_INFORMATION = 4;
	private static final int VERTIFY_THIRD_LOGGING = 5;
	private static final int USER_REGIST = 8;
	private static final int MODIFY_PASSWORD = 9;
	private static final int GET_APP_LIST = 11;
	private static final int GET_CITY_LIST = 10;
	private static final int GET_USER_DETAIL = 12;
	private static final int UPDATE_PHOTO_BY_BASE64 = 13;
	private static final int CHANGE_USER_INFO = 14;
	private static final int VERTIFY_REAL_NAME = 15;
	private static final int CANCEL_ACCESS_TICKET = 16;
	private static final int UPDATE_PHONENUM = 17;
	private static final int BIND_PHONENUM = 18;
	private static final int PUBLISH_FEEDBACK= 19;
	private static final int GET_COLLECTION_LIST = 21;
	private static final int COLLECTION_SERVICE = 22;
	private static final int CANCEL_COLLECTION_SERVICE = 23;
	private static final int UPLOAD_DEVICE_DATA_SERVICE = 24;
	private static final int CLEAR_PUSH_CODE_SERVICE = 25;
	private static final int GET_PUSH_MESSAGE_SERVICE = 26;
	private static final int GET_HOME_AD_INFO = 6;
	
	public UserAgent() {
		// Replaces the inherited mRestCreator with the nested creator, whose parseResponseStr
		// delegates to parseDefault.
		mRestCreator = new UserRestCreator();
	}
	/**
	 * 验证用户手机号是否存在
	 * 
	 * @param cb
	 */
	public void vertifyPhoneNumExist(HashMap<String, Object> params,
			AgentCallback cb) {
		Log.d("BaseAgent", "Send a request to get profile.");
		// verifyTelphoneNum builds this same "CW0103" user URL but sends flag VERTIFY_REAL_NAME
		// instead of VERTIFY_PHONENUM_EXIST.
		String url = ServerConfig.getUserUrl()
				+ "CW0103";
		sendPostRequest(url, params, cb, VERTIFY_PHONENUM_EXIST, null);
	}
	
	/**
	 * 用户更换绑定的手机号
	 * @param params
	 * @param cb
	 * @param headparams
	 */
	public void updatePhoneNum(HashMap<String, Object> params, AgentCallback cb,ContentValues headparams) {
		Log.d("BaseAgent", "Send a request to get profile.");
		// updatePhoneNum and BindPhoneNum differ only in service code and flag; both forward the
		// caller's header values.
		String url = ServerConfig.getUserUrl()+ "CW0104";
		sendPostRequest(url, params, cb, UPDATE_PHONENUM, headparams);
	}
	/**
	 * 用户绑定手机号
	 * @param params
	 * @param cb
	 * @param headparams
	 */
	public void BindPhoneNum(HashMap<String, Object> params, AgentCallback cb,ContentValues headparams) {
		Log.d("BaseAgent", "Send a request to get profile.");
		String url = ServerConfig.getUserUrl()+ "CW0135";
		sendPostRequest(url, params, cb, BIND_PHONENUM, headparams);
	}

	/**
	 * 校验用户登录账户信息
	 * 
	 * @param params
	 * @param cb
	 */
	public void vertifyUserLoginInfo(HashMap<String, Object> params,
			AgentCallback cb) {
		Log.d("BaseAgent", "vertifyUserLoginInfo.");
		// Login checks go to the SSO base, which cancelAccessTicket and vertifyUserThirdLogin also
		// use, not the user base.
		String url = ServerConfig.getSSOUrl() + "CW6030";
		sendPostRequest(url, params, cb, VERTIFY_LOGIN_INFORMATION, null);
	}

	public void submitActivateUserInfo(HashMap<String, Object> params,
			AgentCallback cb) {
		Log.d("BaseAgent", "submitActivateUserInfo");
		// This call and getVerifyUserInfo, censorUsername and verifyUserState use fixed HTTPS
		// addresses on one host, so changing ServerConfig does not redirect them.
		String url = "https://api.userservice.example/center_userservice/service/CW0125";
		sendPostRequest(url, params, cb, BIND_PHONENUM, null);
	}

	/**
	 * 获取激活码信息接口
	 * 
	 * @param params
	 * @param cb
	 * */
	public void getVerifyUserInfo(HashMap<String, Object> params,
			AgentCallback cb) {
		Log.d("BaseAgent", "getVerifyUserInfo");
		String url = "https://api.userservice.example/center_userservice/service/CW0117";
		sendPostRequest(url, params, cb, BIND_PHONENUM, null);
	}

	/**
	 * 审查用户输入用户名接口
	 * 
	 * @param params
	 * @param cb
	 * */
	public void censorUsername(HashMap<String, Object> params,AgentCallback cb) {
		Log.d("BaseAgent", "censorUsername");
		String url = "https://api.userservice.example/center_userservice/service/CW0101";
		sendPostRequest(url, params, cb, BIND_PHONENUM, null);
	}

	/**
	 * 验证用户是否激活接口
	 * 
	 * @param params
	 * @param cb
	 * */
	public void verifyUserState(HashMap<String, Object> params, AgentCallback cb) {
		Log.d("BaseAgent", "verifyUserState");
		String url = "https://api.userservice.example/center_userservice/service/CW0119";
		sendPostRequest(url, params, cb, BIND_PHONENUM, null);
	}

	/**
	 * 验证第三方登录信息
	 * 
	 * @param params
	 * @param cb
	 */
	public void vertifyUserThirdLogin(HashMap<String, Object> params,
			AgentCallback cb) {
		String url = ServerConfig.getSSOUrl() + "CW6033";
		sendPostRequest(url, params, cb, VERTIFY_THIRD_LOGGING, null);
	}
	/**
	 * 验证微信登录信息
	 * @param params
	 * @param cb
	 */
	public void vertifyWeiXinLogin(HashMap<String, Object> params,
			AgentCallback cb) {
		// Both WeiXin calls use the third-party base with flag 0 and no header values.
		String url = ServerConfig.getThirdUrl() + "CW0101";
		sendPostRequest(url, params, cb, 0, null);
	}
	/**
	 * 微信登录成功后，获取ticket
	 * @param params
	 * @param cb
	 */
	public void getWeiXinLoginAccessTicket(HashMap<String, Object> params,
			AgentCallback cb) {
		String url = ServerConfig.getThirdUrl() + "CW0102";
		sendPostRequest(url, params, cb, 0, null);
	}
	
	public void getCaptchaCode(HashMap<String, Object> params, AgentCallback cb) {
		Log.d("BaseAgent", "Send a request to get profile.");
		// The captcha request and its check both use the verify base, whereas getSMSCode sends
		// "CW0301" to the user base.
		String url = ServerConfig.getVerifyUrl() + "CW0301";
		sendPostRequest(url, params, cb, GET_CAPTCHA_CODE, null);
	}

	public void vertifyCaptchaCode(HashMap<String, Object> params,
			AgentCallback cb) {
		Log.d("BaseAgent", "Send a request to get profile.");
		String url = ServerConfig.getVerifyUrl() + "CW0306";
		sendPostRequest(url, params, cb, VERTIFY_CAPTCHA_CODE, null);
	}
	/**
	 * 验证身份证
	 * @param params
	 * @param cb
	 * @param header
	 */
	public void verifyRealName(HashMap<String, Object> params,
			AgentCallback cb, ContentValues header) {
		Log.d("BaseAgent", "verifyRealName.");
		String url = ServerConfig.getUserUrl()+ "CW0137";
		sendPostRequest(url, params, cb, VERTIFY_REAL_NAME, header);
	}
	
	public void verifyPassword(HashMap<String, Object> params,
			AgentCallback cb, ContentValues header) {
		Log.d("BaseAgent", "verifyPassword.");
		// verifyPassword forwards the caller's header values, as verifyRealName does; the phone
		// and SMS calls below send none.
		String url = ServerConfig.getUserUrl()	+ "CW0107";
		sendPostRequest(url, params, cb, VERTIFY_REAL_NAME, header);
	}
	public void verifyTelphoneNum(HashMap<String, Object> params,
			AgentCallback cb) {
		Log.d("BaseAgent", "verifyTelphoneNum.");
		String url = ServerConfig.getUserUrl()
				+ "CW0103";
		sendPostRequest(url, params, cb, VERTIFY_REAL_NAME, null);
	}
	public void getSMSCode(HashMap<String, Object> params,
			AgentCallback cb) {
		Log.d("BaseAgent", "getSMSCode.");
		String url = ServerConfig.getUserUrl()
				+ "CW0301";
		sendPostRequest(url, params, cb, VERTIFY_REAL_NAME, null);
	}

	public void userRegist(HashMap<String, Object> params, AgentCallback cb) {
		LogUtil.logD("BaseAgent", "new user regist ");
		// Registration sends no header values, only params, to the user base.
		String url = ServerConfig.getUserUrl() + "CW0132";
		sendPostRequest(url, params, cb, USER_REGIST, null);
	}

	/**
	 * 获取城市列表
	 * 
	 * @param cb
	 */
	public void getCityList(AgentCallback cb) {
		LogUtil.logD("BaseAgent", "Send a request to getCityList.");
		// getCityList passes null for both params and headers, so the request is determined by the
		// URL alone.
		String url = ServerConfig.getMobileOperationUrl()
				+ "CW0001";
		sendPostRequest(url, null, cb, GET_CITY_LIST, null);
	}
	
	/**
	 * 获取服务数据字典
	 * 
	 * @param cb
	 */
	public void getAppList(AgentCallback cb) {
		LogUtil.logD("BaseAgent", "Send a request to getAppList.");
		// getAppList uses a fixed plain HTTP address instead of a ServerConfig base, with no
		// params or headers.
		String url = "http://apps.example/interfaceTest/service/CW0141";
		sendPostRequest(url, null, cb, GET_APP_LIST, null);
	}

	/**
	 * 修改用户密码
	 * 
	 * @param params
	 * @param cb
	 */
	public void userModifyPassword(HashMap<String, Object> params,
			AgentCallback cb) {
		LogUtil.logD("BaseAgent", "new user regist ");
		// Password change uses service code "CW0105" with flag MODIFY_PASSWORD and no header
		// values; resetLoginPassword instead sends "CW0108" with the caller's headers.
		String url = ServerConfig.getUserUrl() + "CW0105";
		sendPostRequest(url, params, cb, MODIFY_PASSWORD, null);
	}

	/**
	 * 获取 用户详细信息
	 * @param params
	 * @param cb
	 */
	public void getUserDetailInfo(ContentValues params, AgentCallback cb) {
		String url = ServerConfig.getUserUrl() + "CW0134";
		// The ContentValues argument named params is sent as the header values, and the body
		// params are null, so everything the caller puts in it travels as headers.
		sendPostRequest(url, null, cb, GET_USER_DETAIL, params);
	}

	/**
	 * 更新用户头像
	 * @param params
	 * @param cb
	 * @param headerparams
	 */
	public void updatePhotoByBase64(HashMap<String, Object> params, AgentCallback cb,ContentValues headerparams) {
		String url = ServerConfig.getUserUrl() + "CW7002";
		// Both profile updates forward the caller's header values to the user base, each with its
		// own flag.
		sendPostRequest(url, params, cb, UPDATE_PHOTO_BY_BASE64, headerparams);
	}

	/**
	 * 更改用户信息
	 * @param params
	 * @param cb
	 * @param headerparams
	 */
	public void changeUserInfo(HashMap<String, Object> params, AgentCallback cb,ContentValues headerparams) {
		String url = ServerConfig.getUserUrl() + "CW0111";
		sendPostRequest(url, params, cb, CHANGE_USER_INFO, headerparams);
	}
	/**
	 * 取消第三方登录
	 * @param params
	 * @param cb
	 */
	public void cancelAccessTicket(HashMap<String, Object> params, AgentCallback cb) {
        String url = ServerConfig.getSSOUrl() + "CW6032";

        // Cancels through the SSO base with no header values.
        sendPostRequest(url, params, cb, CANCEL_ACCESS_TICKET,null);
	}
	/**
	 * 意见反馈时调用
	 * @param params
	 * @param cb
	 * @param headparams
	 */
	public void publishFeedback(HashMap<String, Object> params,
			AgentCallback cb, ContentValues headparams) {
		
		// Feedback goes to the complain base and forwards the caller's header values.
		String url = ServerConfig.getComplainUrl() + "CWN0004";
		sendPostRequest(url, params, cb, PUBLISH_FEEDBACK, headparams);
		
	}
	
	/*******************   服务收藏相关接口 *********************/
	/**
	 * 获取收藏的服务列表
	 * @param params
	 * @param cb
	 * @param headers
	 */
	public void getCollectionList(HashMap<String, Object> params, AgentCallback cb, ContentValues headers) {
		Log.d("BaseAgent", "getCollectionList.");
		// All four collection calls use the getCspServiceUrl base and forward the caller's
		// headers; isServiceCollected sends the CANCEL_COLLECTION_SERVICE flag, as
		// cancelCollection does.
		String url = ServerConfig.getCspServiceUrl() + "CW0603";
		sendPostRequest(url, params, cb, GET_COLLECTION_LIST, headers);
	}
	
	/**
	 * 收藏服务
	 * @param params
	 * @param cb
	 * @param headers
	 */
	public void collectionService(HashMap<String, Object> params, AgentCallback cb, ContentValues headers){
		Log.d("BaseAgent", "collectionService.");
		String url = ServerConfig.getCspServiceUrl() + "CW0601";
		sendPostRequest(url, params, cb, COLLECTION_SERVICE, headers);
	}
	
	/** 取消服务收藏接口 */
	public void cancelCollection(HashMap<String, Object> params, AgentCallback cb, ContentValues headers){
		Log.d("BaseAgent", "cancelCollection.");
		String url = ServerConfig.getCspServiceUrl() + "CW0602";
		sendPostRequest(url, params, cb, CANCEL_COLLECTION_SERVICE, headers);
	}
	
	/** 服务是否收藏接口 */
	public void isServiceCollected(HashMap<String, Object> params, AgentCallback cb, ContentValues headers){
		Log.d("BaseAgent", "isServiceCollected.");
		String url = ServerConfig.getCspServiceUrl() + "CW0604";
		sendPostRequest(url, params, cb, CANCEL_COLLECTION_SERVICE, headers);
	}
	
	/************************        推送相关接口         *************************/
	
	/**
	 * 上传设备相关信息
	 * @param params
	 * @param cb
	 * @param headers
	 */
	public void uploadDeviceData(HashMap<String, Object> params, AgentCallback cb, ContentValues headers) {
		// The push calls use the getPushUrl base, so "CW0103" here reaches a different endpoint
		// from the same code on the user base.
		String url = ServerConfig.getPushUrl() + "CW0103";
		sendPostRequest(url, params, cb, UPLOAD_DEVICE_DATA_SERVICE, headers);
	}
	
	/** 清除设备推送码 */
	public void clearDeviceCode(HashMap<String, Object> params, AgentCallback cb, ContentValues headers) {
		String url = ServerConfig.getPushUrl() + "CW0104";
		sendPostRequest(url, params, cb, CLEAR_PUSH_CODE_SERVICE, headers);
	}
	
	/** 获取设备推送消息 */
	public void getPushMessage(HashMap<String, Object> params, AgentCallback cb, ContentValues headers) {
		String url = ServerConfig.getPushUrl() + "CW0105";
		sendPostRequest(url, params, cb, GET_PUSH_MESSAGE_SERVICE, headers);
	}
	
	/** 重置登录密码 */
	public void resetLoginPassword(HashMap<String, Object> params, AgentCallback cb, ContentValues headers) {
		String url = ServerConfig.getUserUrl() + "CW0108";
		// Although this call targets the user base, it passes GET_PUSH_MESSAGE_SERVICE as its
		// flag.
		sendPostRequest(url, params, cb, GET_PUSH_MESSAGE_SERVICE, headers);
	}

	private class UserRestCreator extends RestCreator {

		protected UserRestCreator() {
			super();
		}

		@Override
		protected JSONObject parseResponseStr(String responseStr, int parseType) {
			// parseType is ignored, so every response from this agent is parsed the same way.
			return parseDefault(responseStr);
		}
	}
}
