/*
 * Shared base for backend tests. Before each test, TestBackend.start() gives a new BackendStub and
 * Robolectric's application context; after it the stub is stopped, so no state carries between
 * tests. post() and ok() turn an agent's asynchronous callback into a return value by waiting on a
 * latch, and ok() also requires rtnCode "000000" in the answer's head. register() and login()
 * chain the account calls that other tests need to get an access ticket. Rec does the same job for
 * proxy callbacks, keeping only the first outcome.
 */
package com.zalneno.smw.serveragent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.smw.TestBackend;
import com.zalneno.smw.model.VoiceQuestoinResModel;
import com.zalneno.smw.model.VoiceUserAnswerResModel;
import com.zalneno.smw.proxy.BaseProxy;
import com.zalneno.smw.proxy.QuestionProxy;
import com.zalneno.smw.proxy.UserProxy;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStub;

/** Runs each test against a fresh backend stand-in reached through smw.server. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
	protected BackendStub stub;
	protected Context context;

	@Before
	public void startBackend() throws Exception {
		stub = TestBackend.start();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopBackend() {
		TestBackend.stop(stub);
	}

	/** Makes a request through an agent and gives its answer (status 200 asserted). */
	protected static JSONObject post(Consumer<BaseAgent.AgentCallback> request) throws Exception {
		// Slot 0 takes the status and slot 1 the JSON; an array is used because the lambda can
		// only write through an effectively final local.
		final Object[] got = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		request.accept((status, json) -> {
			got[0] = status;
			got[1] = json;
			done.countDown();
		});
		// A request that never calls back fails after ten seconds instead of hanging the run.
		assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
		// Only the HTTP status is checked here, so callers expecting a refusal use post() directly
		// and compare rtnCode themselves.
		assertEquals(200, got[0]);
		return (JSONObject) got[1];
	}

	/** The body of an accepted answer. */
	protected static Object ok(Consumer<BaseAgent.AgentCallback> request) throws Exception {
		JSONObject json = post(request);
		// The whole answer is the failure message, so a rejected call shows its head in the
		// report.
		assertEquals(json.toString(), "000000", rtnCode(json));
		return json.opt("body");
	}

	protected static String rtnCode(JSONObject json) {
		// optJSONObject gives null when "head" is missing, so such an answer throws
		// NullPointerException here rather than returning a code.
		return json.optJSONObject("head").optString("rtnCode");
	}

	protected static HashMap<String, Object> map(Object... keyValues) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Arguments are read in key/value pairs, e.g. map("PHONE", p, "CAPTCHA", c) gives two
		// entries; an odd count throws ArrayIndexOutOfBoundsException at the last key, and a
		// non-String key throws ClassCastException.
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	protected static ContentValues ticket(String accessTicket) {
		ContentValues headers = new ContentValues();
		// Agent calls that act for a signed-in user take this map as their header argument.
		headers.put("access_ticket", accessTicket);
		return headers;
	}

	/** Registers a phone with an SMS code and logs it in; gives the access ticket. */
	protected String register(String phone, String password) throws Exception {
		UserAgent agent = new UserAgent();
		// The SMS code must be requested first, so that stub.captcha(phone) has a code to give for
		// the registration call.
		ok(cb -> agent.getSMSCode(map("PHONE", phone), cb));
		ok(cb -> agent.userRegist(map("PHONE", phone, "CAPTCHA", stub.captcha(phone), "PASSWORD", password), cb));
		return login(phone, password);
	}

	protected static String login(String username, String password) throws Exception {
		JSONObject body = (JSONObject) ok(cb -> new UserAgent().vertifyUserLoginInfo(
				map("USERNAME", username, "PASSWORD", password, "CAPTCHA", ""), cb));
		return body.getString("access_ticket");
	}

	/**
	 * Records the first callback of a proxy as "ok" or "fail:VALUE" with what it got; get() waits
	 * for it.
	 */
	@SuppressWarnings("rawtypes")
	public static class Rec implements QuestionProxy.SendAnswerCallback, QuestionProxy.AcceptAnswerCallback,
			QuestionProxy.GetVoiceOrgAnswerCallback, QuestionProxy.GetVoiceUserAnswerCallback,
			QuestionProxy.QuestionListCallback, QuestionProxy.QuestionProxyCallback, QuestionProxy.CityAreaCallback,
			UserProxy.VertifyLoginCallback, BaseProxy.DefaultRequestCallback {
		/**
		 * Counts down once, on the first callback; get() waits on it.
		 */
		private final CountDownLatch done = new CountDownLatch(1);
		public String outcome;
		public Object value;
		/**
		 * Set only by the paged onSuccess overload and stays 0 otherwise.
		 */
		public int total;

		private void set(String outcome, Object value) {
			// Once the latch has reached zero, later callbacks are ignored, e.g. an onFailed after
			// an onSuccess leaves the "ok" outcome in place.
			if (done.getCount() > 0) {
				this.outcome = outcome;
				this.value = value;
				done.countDown();
			}
		}

		public Rec get() throws InterruptedException {
			assertTrue("no callback", done.await(10, TimeUnit.SECONDS));
			return this;
		}

		/** Waits for success and gives its value. */
		@SuppressWarnings("unchecked")
		public <T> T ok() throws InterruptedException {
			// The recorded value is the message, so a failure shows the code or message the proxy
			// reported.
			assertEquals(String.valueOf(value), "ok", get().outcome);
			// Unchecked cast: the caller picks the type, as in (String) rec.ok(), and a wrong
			// choice throws ClassCastException at the caller.
			return (T) value;
		}

		public void onSuccess(String s) { set("ok", s); }
		public void onSuccess() { set("ok", null); }
		public void onSuccess(List list) { set("ok", list); }
		public void onSuccess(VoiceQuestoinResModel m) { set("ok", m); }
		public void onSuccess(VoiceUserAnswerResModel m) { set("ok", m); }
		/**
		 * total is written before set() counts down the latch, so a thread returning from get()
		 * sees it.
		 */
		public void onSuccess(int pages, int records, List list) { total = records; set("ok", list); }
		public void onFailed(int code) { set("fail:" + code, null); }
		public void onFailed(String code) { set("fail:" + code, null); }
		public void onFail(String code, String msg) { set("fail:" + code, msg); }
	}
}
