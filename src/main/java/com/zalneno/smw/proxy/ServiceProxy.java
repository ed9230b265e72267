/*
 * Fetches channel ads and service groups through ServiceAgent. Both calls send the city code plus
 * their own keys. They share wholeAnswer, which hands the caller the entire response text, head
 * included, so callers parse it themselves.
 */
package com.zalneno.smw.proxy;

import android.content.Context;

import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.serveragent.ServiceAgent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 服务与广告相关接口的代理。
 */
public class ServiceProxy extends BaseProxy {
	private static final String TAG = "ServiceProxy";
	private static ServiceProxy sInstance = null;
	private ServiceAgent mServiceAgent;

	public static synchronized ServiceProxy getInstance(Context context) {
		if (sInstance == null) {
			// The context is kept as given, and the first caller's context stays for the life of
			// the singleton.
			sInstance = new ServiceProxy(context);
		}
		return sInstance;
	}

	private ServiceProxy(Context context) {
		super(context);
	}

	@Override
	protected void initialize() {
		mServiceAgent = new ServiceAgent();
	}

	/**
	 * 获取频道广告列表；成功时交回整个应答的 JSON 文本
	 * @param cityId 城市编码
	 * @param type 广告类别（"1" 为首页广告）
	 * @param resolution 屏幕分辨率档位
	 */
	public void getChannelAdList(String cityId, String type, String resolution, final ServiceCallback cb) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("CITY_CODE", cityId);
		params.put("TYPE", type);
		params.put("RESOLUTION", resolution);
		mServiceAgent.getChannelAdList(params, wholeAnswer(cb));
	}

	/**
	 * 查询城市某模块的服务分组；成功时交回整个应答的 JSON 文本（QueryServiceGroupResponse）
	 * @param cityId 城市编码
	 * @param module 模块编号，如 "m01"
	 */
	public void queryServiceGroup(String cityId, String module, final ServiceCallback cb) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("CITY_CODE", cityId);
		params.put("MODULE", module);
		mServiceAgent.queryServiceGroup(params, wholeAnswer(cb));
	}

	/** 成功时把整个应答的 JSON 文本交给 cb，否则交回状态 */
	private static BaseAgent.AgentCallback wholeAnswer(final ServiceCallback cb) {
		return new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				// A null callback drops the answer, so callers that do not need the result may
				// pass null.
				if (cb == null) {
					return;
				}
				if (status == 200 && jsonObj != null
						&& "000000".equals(jsonObj.optJSONObject("head").optString("rtnCode"))) {
					// The whole object is serialized, not just body, as in
					// {"head":{...},"body":[...]}.
					cb.onSuccess(jsonObj.toString());
				} else {
					// Only the HTTP status is reported; a 200 answer with another rtnCode also
					// arrives here as 200.
					cb.onFailed(status);
				}
			}
		};
	}

	public interface ServiceCallback {
		void onSuccess(String json);

		void onFailed(int status);
	}
}
