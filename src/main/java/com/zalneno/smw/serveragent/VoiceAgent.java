/*
 * Sends channel and list POST calls for a given city. Four methods build on
 * ServerConfig.getVoiceInfoBissnessUrl(cityCode) and four on getQuestionUrl(cityCode). Each
 * appends its own service code and forwards params, callback and the caller's header values to
 * sendPostRequest with request flag 0. The nested creator returns parseDefault's result for every
 * response.
 */
package com.zalneno.smw.serveragent;

import android.content.ContentValues;

import com.zalneno.smw.config.ServerConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我要表达 - 公共接口
 */
public class VoiceAgent extends BaseAgent {

	public VoiceAgent() {
		// Replaces the inherited mRestCreator with the nested creator, whose parseResponseStr
		// delegates to parseDefault.
		mRestCreator = new VoiceRestCreator();
	}

	public void getArticleList(HashMap<String, Object> params, AgentCallback cb,String cityCode,ContentValues headparams) {
		// Every call here passes flag 0, so only the URL tells these requests apart.
		String url = ServerConfig.getVoiceInfoBissnessUrl(cityCode) + "CW1011";
		sendPostRequest(url, params, cb, 0,headparams);
	}
	public void getChannelInfo(HashMap<String, Object> params, AgentCallback cb,String cityCode,ContentValues headparams) {
		String url = ServerConfig.getVoiceInfoBissnessUrl(cityCode) + "CW1013";
		sendPostRequest(url, params, cb, 0,headparams);
	}
	public void getChannelList(HashMap<String, Object> params, AgentCallback cb,String cityCode,ContentValues headparams) {
		String url = ServerConfig.getVoiceInfoBissnessUrl(cityCode) + "CW1012";
		sendPostRequest(url, params, cb, 0,headparams);
	}
	public void updateChannelInfo(HashMap<String, Object> params, AgentCallback cb,String cityCode,ContentValues headparams) {
		// Channel updates also go through sendPostRequest, with the caller's params carrying the
		// changed values.
		String url = ServerConfig.getVoiceInfoBissnessUrl(cityCode) + "CW1014";
		sendPostRequest(url, params, cb, 0,headparams);
	}
	
	/** 我要表达获取频道信息 */
	public void getQuestionChannelInfo(HashMap<String, Object> params, AgentCallback cb,String cityCode,ContentValues headparams) {
		// The question-channel calls use the question base, the same one QuestionAgent uses,
		// rather than the voice-info base above.
		String url = ServerConfig.getQuestionUrl(cityCode) + "CW0039";
		sendPostRequest(url, params, cb, 0,headparams);
	}
	/** 我要表达获取频道列表 */
	public void getQuestionChannelList(HashMap<String, Object> params, AgentCallback cb,String cityCode,ContentValues headparams) {
		String url = ServerConfig.getQuestionUrl(cityCode) + "CW0042";
		sendPostRequest(url, params, cb, 0,headparams);
	}
	
	public void updateQuestionChannelInfo(HashMap<String, Object> params, AgentCallback cb,String cityCode,ContentValues headparams) {
		String url = ServerConfig.getQuestionUrl(cityCode) + "CW0040";
		sendPostRequest(url, params, cb, 0,headparams);
	}
	
	public void getQuestionInfoList(HashMap<String, Object> params, AgentCallback cb,String cityCode,ContentValues headparams) {
		// Like the other question-base calls here, this one forwards the caller's headers with
		// flag 0.
		String url = ServerConfig.getQuestionUrl(cityCode) + "CW0041";
		sendPostRequest(url, params, cb, 0,headparams);
	}
	
	
	private class VoiceRestCreator extends RestCreator {

		protected VoiceRestCreator() {
			super();
		}

		@Override
		protected JSONObject parseResponseStr(String responseStr, int parseType) {
			// parseType is ignored, so each response from this agent is parsed the same way.
			return parseDefault(responseStr);
		}
	}
}
