/*
 * Checks the default URL bases, how BaseAgent.rewriteUrl applies the smw.server setting, and the
 * status a request reports when nothing listens. clear() removes the setting after each test so no
 * test leaks it into the next.
 */
package com.zalneno.smw.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.serveragent.UserAgent;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {

	@After
	public void clear() {
		System.clearProperty("smw.server");
	}

	@Test
	public void basesOfTheDefaultProductionBuild() {
		// Without smw.server the fixed production bases are used, and city 371003 gets the shared
		// question base.
		assertEquals("http://gw.portal-a.example/center_userservice/service/", ServerConfig.getUserUrl());
		assertEquals("http://portal-a.example/sso/service/", ServerConfig.getSSOUrl());
		assertEquals("http://gw.portal-a.example/center_pushserver-", ServerConfig.getPushUrl());
		assertEquals(ServerConfig.PRODUCTION_HTTP_QUESTION_API_SERVER, ServerConfig.getQuestionUrl("371003"));
		assertEquals("http://gw.portal-a.example/image/", ServerConfig.getImageUri());
	}

	@Test
	public void smwServerReplacesSchemeAndHostOnly() {
		String url = ServerConfig.getUserUrl() + "CW0103";
		// The URL is unchanged without the setting. With it, scheme, host and port are replaced
		// and the path is kept, without doubling the setting's trailing slash.
		assertEquals(url, BaseAgent.rewriteUrl(url));
		System.setProperty("smw.server", "http://127.0.0.1:8765/");
		assertEquals("http://127.0.0.1:8765/center_userservice/service/CW0103", BaseAgent.rewriteUrl(url));
		assertEquals("http://127.0.0.1:8765/analy/upload",
				BaseAgent.rewriteUrl(ServerConfig.PRODUCTION_HTTP_STATISTIC_SERVER));
	}

	@Test
	public void requestWithoutConnectionGives600() throws Exception {
		int port;
		// The socket is opened on port 0 and closed at once, giving a free port that nothing
		// listens on afterwards.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		System.setProperty("smw.server", "http://127.0.0.1:" + port);
		final int[] status = {0};
		// json starts as a non-null object, so assertNull proves the callback delivered null.
		final JSONObject[] json = {new JSONObject()};
		final CountDownLatch done = new CountDownLatch(1);
		new UserAgent().getCityList(new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int s, JSONObject j) {
				status[0] = s;
				json[0] = j;
				done.countDown();
			}
		});
		// The await's result is not checked: if no callback arrives, status stays 0 and the 600
		// assertion fails instead.
		done.await(20, TimeUnit.SECONDS);
		assertEquals(600, status[0]);
		assertNull(json[0]);
	}
}
