/*
 * Handles service-group and channel-ad requests. Each method appends its operation code to its own
 * server base: mobile operation for ads, mobile service for groups. It posts the given parameters
 * through BaseAgent with no extra headers. Replies are parsed as plain JSON objects.
 */
package com.zalneno.smw.serveragent;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 服务与广告相关接口
 */
public class ServiceAgent extends BaseAgent {

	private static final int GET_CHANNEL_AD_LIST = 1;
	private static final int QUERY_SERVICE_GROUP = 2;

	public ServiceAgent() {
		mRestCreator = new ServiceRestCreator();
	}

	/**
	 * 获取频道广告列表
	 * @param params
	 * @param cb
	 */
	public void getChannelAdList(HashMap<String, Object> params, AgentCallback cb) {
		LogUtil.logD("BaseAgent", "Send a request to getChannelAdList.");
		String url = ServerConfig.getMobileOperationUrl() + "CW0016";
		// The null headers leave the JSON Content-Type as the only header set here.
		sendPostRequest(url, params, cb, GET_CHANNEL_AD_LIST, null);
	}

	/**
	 * 查询某模块（如 "m01"）的服务分组
	 * @param params CITY_CODE, MODULE
	 * @param cb
	 */
	public void queryServiceGroup(HashMap<String, Object> params, AgentCallback cb) {
		LogUtil.logD("BaseAgent", "Send a request to queryServiceGroup.");
		String url = ServerConfig.getMobileServiceUrl() + "CW0011";
		sendPostRequest(url, params, cb, QUERY_SERVICE_GROUP, null);
	}

	private class ServiceRestCreator extends RestCreator {

		protected ServiceRestCreator() {
			super();
		}

		@Override
		protected JSONObject parseResponseStr(String responseStr, int parseType) {
			return parseDefault(responseStr);
		}
	}
}
