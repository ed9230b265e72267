/*
 * Wraps public-service lookups (weather and shopping) as POST requests. Each method picks a URL,
 * optionally adds a "version" header set to "1.0", and passes the URL, params, callback and a
 * request flag to the inherited sendPostRequest. The constructor installs a creator whose
 * parseResponseStr returns parseDefault's result whatever parse type it gets.
 */
package com.zalneno.smw.serveragent;

import android.content.ContentValues;
import android.util.Log;

import com.zalneno.smw.config.ServerConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 公共服务接口
 *
 */
public class PublicServiceAgent extends BaseAgent {

	/**
	 * Request flag passed with every call in this class, including the shopping lookup.
	 */
	public static final int GET_WEATHER_MESSAGE = 1;
	
	public PublicServiceAgent() {
		mRestCreator = new PublicServiceRestCreator();
	}

	/**
	 * 获取天气信息
	 * @param params
	 * @param cb
	 */
	public void getWeatherInfo(HashMap<String, Object> params,
			AgentCallback cb) {
		Log.d("BaseAgent", "vertifyUserLoginInfo.");
		// Unlike the other two calls, this address is fixed here rather than taken from
		// ServerConfig.
		String url = "http://weather.example/weatherService/service/CW0201";
		ContentValues headparams = new ContentValues();
		headparams.put("version", "1.0");
		sendPostRequest(url, params, cb, GET_WEATHER_MESSAGE, headparams);
	}
	
	/** 获取最近5天天气 */
	public void getFiveDaysWeatherInfos(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getWeatherUrl() + "CW0001";
		ContentValues headparams = new ContentValues(1);
		headparams.put("version", "1.0");
		sendPostRequest(url, params, cb, GET_WEATHER_MESSAGE, headparams);
	}
	
	/** 获取商圈接口 */
	public void getShoppingInfo(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getShoppingUrl();
		// No header values are sent for this call, unlike the two weather calls.
		sendPostRequest(url, params, cb, GET_WEATHER_MESSAGE, null);
	}
	
	private class PublicServiceRestCreator extends BaseAgent.RestCreator {

		protected PublicServiceRestCreator() {
			super();
		}

		@Override
		protected JSONObject parseResponseStr(String responseStr, int parseType) {
			return parseDefault(responseStr);
		}
	}
}
