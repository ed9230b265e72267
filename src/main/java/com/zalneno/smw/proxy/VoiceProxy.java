/*
 * Sends voice-channel, news-channel, article and question requests to the server through a
 * VoiceAgent, as a process-wide singleton. Each public method puts its arguments into a parameter
 * map and hands that map to the matching agent call, together with an area id and null header
 * values. Each callback turns the JSON reply into a DefaultRequestCallback result. An HTTP 200
 * reply whose head.rtnCode is "000000" passes the body string to onSuccess. Any other server code
 * goes to onFail with rtnCode and rtnMsg, and a non-200 status or missing JSON goes to onFail with
 * the status as text. Some methods take the area id from the "selected_city_code" preference, and
 * others take it from their argument.
 */
package com.zalneno.smw.proxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.serveragent.VoiceAgent;
import com.zalneno.smw.utils.SpUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class VoiceProxy extends BaseProxy {

    private static final String TAG = "VoiceProxy";

    /**
     * Created on the first getInstance call. Later calls return it unchanged, so the context
     * passed to those calls is not used.
     */
    private static VoiceProxy sInstance;
    
    private VoiceAgent mVoiceAgent;

	public static synchronized VoiceProxy getInstance(Context context) {
        if (null == sInstance) {
        	sInstance = new VoiceProxy(context);
        }
		return sInstance;
	}

	/**
	 * Keeps the given context as passed, not its application context, and creates the single agent
	 * that all requests go through.
	 */
	private VoiceProxy(Context context) {
	    super(context);
	    mContext = context;
        if (null == mVoiceAgent) {
        	mVoiceAgent = new VoiceAgent();
        }
    }

	/**
	 * Left empty: the agent this proxy needs is already created in the constructor.
	 */
	@Override
	protected void initialize() {

	}

	/**
	 * Page index and page size travel as strings. The area id comes from the saved
	 * "selected_city_code" preference, not from a parameter.
	 */
	public void getArticleList(String siteNo, String channelname,
			String pageIndex, String pageSize, final DefaultRequestCallback cb) {
		final HashMap<String, Object> params = new HashMap<String, Object>(4);
		params.put("siteNo", siteNo);
		params.put("channelname", channelname);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		String areaId = SpUtils.getStringToSp(mContext, "selected_city_code");
		// No header values are built; null is passed to the agent together with the area id.
		ContentValues headparams = null;
		mVoiceAgent.getArticleList(params, new BaseAgent.AgentCallback() {
			
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				// Example: status 200 with rtnCode "000000" calls onSuccess with the "body" field
				// as a string. Status 200 with any other rtnCode calls onFail with that code and
				// rtnMsg. Status 500 calls onFail("500", "").
				if ((status == 200) && jsonObj != null) {
					String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
					String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
					if (rtnCode.equals("000000")) {
						 cb.onSuccess(jsonObj.optString("body"));			
					} else {
						 cb.onFail(rtnCode,rtnMsg);
					}
				} else {
					if (cb != null) {
						cb.onFail(Integer.toString(status), "");
					}
				}

			}
		}, areaId, headparams);
	}
	
	/**
	 * The areaId argument is sent both as a body parameter and as the area id argument to the
	 * agent call.
	 */
	public void getChannelInfo(String userid, String deviceCode, String areaId,
			String siteNo, String channelname, final DefaultRequestCallback cb) {
		final HashMap<String, Object> params = new HashMap<String, Object>(4);
		params.put("userId", userid);
		params.put("deviceCode", deviceCode);
		params.put("areaId", areaId);
		params.put("siteNo", siteNo);
		params.put("channelname", channelname);
		ContentValues headparams = null;
		mVoiceAgent.getChannelInfo(params, new BaseAgent.AgentCallback() {
			
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if ((status == 200) && jsonObj != null) {
					String rtnCode = jsonObj.optJSONObject("head").optString(
							"rtnCode");
					String rtnMsg = jsonObj.optJSONObject("head").optString(
							"rtnMsg");
					if (rtnCode.equals("000000")) {
						cb.onSuccess(jsonObj.optString("body"));
					} else {
						cb.onFail(rtnCode, rtnMsg);
					}
				} else {
					if (cb != null) {
						cb.onFail(Integer.toString(status), "");
					}
				}

			}
		}, areaId, headparams);
	}
	
	/**
	 * Like getArticleList, this takes its area id from the saved preference rather than from the
	 * caller.
	 */
	public void getNewsChannelList(String siteNo, String channelname, final DefaultRequestCallback cb) {
		final HashMap<String, Object> params = new HashMap<String, Object>(4);
		params.put("siteNo", siteNo);
		params.put("channelname", channelname);
		String areaId = SpUtils.getStringToSp(mContext, "selected_city_code");
		ContentValues headparams = null;
		mVoiceAgent.getChannelList(params, new BaseAgent.AgentCallback() {
			
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if ((status == 200) && jsonObj != null) {
					String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
					String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
					if (rtnCode.equals("000000")) {
						cb.onSuccess(jsonObj.optString("body"));
					} else {
						cb.onFail(rtnCode, rtnMsg);
					}
				} else {
					if (cb != null) {
						cb.onFail(Integer.toString(status), "");
					}
				}

			}
		}, areaId, headparams);
	}
	
	/**
	 * userId is left out only when it is null, so an empty string is still sent. This differs from
	 * getQuestionChannelInfo.
	 */
	public void updateNewsChannelInfo(String userid, String deviceCode, String areaId,
			String channels, final DefaultRequestCallback cb) {
		final HashMap<String, Object> params = new HashMap<String, Object>(4);
		if (userid != null) {
			params.put("userId", userid);
		}
		params.put("deviceCode", deviceCode);
		params.put("areaId", areaId);
		params.put("channels", channels);
		ContentValues headparams = null;
		mVoiceAgent.updateChannelInfo(params, new BaseAgent.AgentCallback() {
			
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if ((status == 200) && jsonObj != null) {
					String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
					String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
					if (rtnCode.equals("000000")) {
						cb.onSuccess(jsonObj.optString("body"));
					} else {
						cb.onFail(rtnCode,rtnMsg);
					}
				} else {
					if (cb != null) {
						cb.onFail(Integer.toString(status), "");
					}
				}

			}
		}, areaId, headparams);
	}
	
	/**
	 * userId is omitted when it is null or empty, so a request without a user carries only the
	 * device code and area id.
	 */
	public void getQuestionChannelInfo(String userid, String deviceCode, String areaId, final DefaultRequestCallback cb) {
		final HashMap<String, Object> params = new HashMap<String, Object>(4);
		if (userid != null && !userid.isEmpty()) {
			params.put("userId", userid);
		}
		params.put("deviceCode", deviceCode);
		params.put("areaId", areaId);
		ContentValues headparams = null;
		mVoiceAgent.getQuestionChannelInfo(params, new BaseAgent.AgentCallback() {
			
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if ((status == 200) && jsonObj != null) {
					String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
					String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
					if (rtnCode.equals("000000")) {
						cb.onSuccess(jsonObj.optString("body"));
					} else {
						cb.onFail(rtnCode,rtnMsg);
					}
				} else {
					if (cb != null) {
						cb.onFail(Integer.toString(status), "");
					}
				}

			}
		}, areaId, headparams);
	}
	
	/**
	 * The area id goes into the map under the upper-case key CITY_CODE rather than areaId, and it
	 * is also passed to the agent as the area id.
	 */
	public void getQuestionChannelList(String areaId, final DefaultRequestCallback cb) {
		final HashMap<String, Object> params = new HashMap<String, Object>(4);
		params.put("CITY_CODE", areaId);
		ContentValues headparams = null;
		mVoiceAgent.getQuestionChannelList(params, new BaseAgent.AgentCallback() {
			
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if ((status == 200) && jsonObj != null) {
					String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
					String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
					if (rtnCode.equals("000000")) {
						cb.onSuccess(jsonObj.optString("body"));
					} else {
						cb.onFail(rtnCode, rtnMsg);
					}
				} else {
					if (cb != null) {
						cb.onFail(Integer.toString(status), "");
					}
				}

			}
		}, areaId, headparams);
	}

	/**
	 * All four values are put without checks. A HashMap accepts null values, so a null userId is
	 * kept in the map as null.
	 */
	public void updateQuestionChannelInfo(String userid, String deviceCode, String areaId, String channels, final DefaultRequestCallback cb) {
		final HashMap<String, Object> params = new HashMap<String, Object>(4);
		params.put("userId", userid);
		params.put("deviceCode", deviceCode);
		params.put("areaId", areaId);
		params.put("channels", channels);
		ContentValues headparams = null;
		mVoiceAgent.updateQuestionChannelInfo(params, new BaseAgent.AgentCallback() {
			
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if ((status == 200) && jsonObj != null) {
					String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
					String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
					if (rtnCode.equals("000000")) {
						cb.onSuccess(jsonObj.optString("body"));
					} else {
						cb.onFail(rtnCode, rtnMsg);
					}				
				} else {
					if (cb != null) {
						cb.onFail(Integer.toString(status), "");
					}
				}

			}
		}, areaId, headparams);
	}
	
	//PAGE_NO：第几页，如1
	//PAGE_SIZE：每页条数，如10
	//CHANNEL_ID：栏目id，如001002001；为55555时不按栏目过滤
	public void getQuestionInfoList(String page_no, String page_size, String city_code, String channel_id, final DefaultRequestCallback cb) {
		// Keys here are upper-case, like those in getQuestionChannelList, and city_code doubles as
		// the agent's area id.
		final HashMap<String, Object> params = new HashMap<String, Object>(4);
		params.put("PAGE_NO", page_no);
		params.put("PAGE_SIZE", page_size);
		params.put("CITY_CODE", city_code);
		// channel_id must not be null, because equals is called on it. For example, "001002001" is
		// sent as CHANNEL_ID, while "55555" leaves the key out of the request entirely.
		if(!channel_id.equals("55555")){
			params.put("CHANNEL_ID", channel_id);
		}
		ContentValues headparams = null;
		mVoiceAgent.getQuestionInfoList(params, new BaseAgent.AgentCallback() {
			
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if ((status == 200) && jsonObj != null) {
					String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
					String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
					if (rtnCode.equals("000000")) {
						cb.onSuccess(jsonObj.optString("body"));
					} else {
						cb.onFail(rtnCode,rtnMsg);
					}
				} else {
					if (cb != null) {
						cb.onFail(Integer.toString(status), "");
					}
				}

			}
		}, city_code, headparams);
	}
	
}
