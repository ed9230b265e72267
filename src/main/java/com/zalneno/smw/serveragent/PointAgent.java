/*
 * Point requests go to the point server. Each public method appends its operation code directly to
 * ServerConfig.getPointUrl() and posts through BaseAgent. Both replies are parsed as plain JSON
 * objects, whatever their parse type.
 */
package com.zalneno.smw.serveragent;

import android.content.ContentValues;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 积分相关接口
 */
public class PointAgent extends BaseAgent {

	private static final int PRODUCT_LOGIN_POINT = 1;
	private static final int GET_POINT_TOTAL = 2;

	public PointAgent() {
		mRestCreator = new PointRestCreator();
	}

	/**
	 * 登录获得积分
	 * @param params
	 * @param cb
	 * @param headparams
	 */
	public void productLoginPoint(HashMap<String, Object> params, AgentCallback cb,
			ContentValues headparams) {
		LogUtil.logD("BaseAgent", "productLoginPoint");
		String url = ServerConfig.getPointUrl() + "CW0801";
		sendPostRequest(url, params, cb, PRODUCT_LOGIN_POINT, headparams);
	}

	/**
	 * 获取用户积分总数
	 * @param cb
	 * @param headparams
	 */
	public void getPointTotal(AgentCallback cb, ContentValues headparams) {
		LogUtil.logD("BaseAgent", "getPointTotal");
		String url = ServerConfig.getPointUrl() + "CW0802";
		// With null params the request goes out with no body, only the Content-Type and the given
		// headers.
		sendPostRequest(url, null, cb, GET_POINT_TOTAL, headparams);
	}

	private class PointRestCreator extends RestCreator {

		protected PointRestCreator() {
			super();
		}

		@Override
		protected JSONObject parseResponseStr(String responseStr, int parseType) {
			return parseDefault(responseStr);
		}
	}
}
