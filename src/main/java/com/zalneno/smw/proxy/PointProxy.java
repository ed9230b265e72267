/*
 * Requests points through PointAgent for the logged-in user. Each call sends the access ticket as
 * header data built by UserProxy.ticketHeader and turns the answer into a callback. A 200 answer
 * whose head.rtnCode is "000000" counts as success. Any other head goes to onFail with its code
 * and message, and a non-200 status goes to onFail with the status as text.
 */
package com.zalneno.smw.proxy;

import android.content.Context;

import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.serveragent.PointAgent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 积分接口的代理
 */
public class PointProxy extends BaseProxy {
	private static PointProxy sInstance = null;
	private PointAgent mPointAgent;

	public static synchronized PointProxy getInstance(Context context) {
		if (sInstance == null) {
			// Stores the application context rather than the caller's, because the instance lives
			// for the whole process.
			sInstance = new PointProxy(context.getApplicationContext());
		}
		return sInstance;
	}

	private PointProxy(Context context) {
		super(context);
	}

	@Override
	protected void initialize() {
		mPointAgent = new PointAgent();
	}

	/** 登录积分：本次获得的积分与次数 */
	public interface DefaultRequestLoginPointsCallback {
		public void onSuccess(int point_number, int times);

		public void onFail(String rtncode, String rtnInfo);
	}

	/**
	 * 按规则 ruleCode 领取登录积分
	 */
	public void productLoginPoint(String ruleCode, String siteId, String accessTicket,
			final DefaultRequestLoginPointsCallback cb) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("RULE_CODE", ruleCode);
		params.put("SITE_ID", siteId);
		mPointAgent.productLoginPoint(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null) {
					JSONObject head = jsonObj.optJSONObject("head");
					if (head != null && "000000".equals(head.optString("rtnCode"))) {
						JSONObject body = jsonObj.optJSONObject("body");
						// A missing body or key gives 0; for example, body {"point_number":5}
						// reports 5 points and 0 times.
						cb.onSuccess(body == null ? 0 : body.optInt("point_number"),
								body == null ? 0 : body.optInt("times"));
					} else {
						cb.onFail(head == null ? "" : head.optString("rtnCode"),
								head == null ? "" : head.optString("rtnMsg"));
					}
				} else {
					// Transport failures carry the status as text and an empty message; for
					// example, status 500 gives onFail("500", "").
					cb.onFail(Integer.toString(status), "");
				}
			}
		}, UserProxy.ticketHeader(accessTicket));
	}

	/**
	 * 用户积分总数：成功时 body 为 {"total":...}
	 */
	public void getPointTotal(String accessTicket, final DefaultRequestCallback cb) {
		mPointAgent.getPointTotal(new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int status, JSONObject jsonObj) {
				if (status == 200 && jsonObj != null) {
					JSONObject head = jsonObj.optJSONObject("head");
					if (head != null && "000000".equals(head.optString("rtnCode"))) {
						// body is passed as JSON text, or as an empty string when absent.
						cb.onSuccess(jsonObj.optString("body"));
					} else {
						cb.onFail(head == null ? "" : head.optString("rtnCode"),
								head == null ? "" : head.optString("rtnMsg"));
					}
				} else {
					cb.onFail(Integer.toString(status), "");
				}
			}
		}, UserProxy.ticketHeader(accessTicket));
	}
}
