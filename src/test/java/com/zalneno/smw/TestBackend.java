package com.zalneno.smw;

import com.zalneno.smw.proxy.PointProxy;
import com.zalneno.smw.proxy.QuestionProxy;
import com.zalneno.smw.proxy.ServiceProxy;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.proxy.VoiceProxy;

import org.robolectric.util.ReflectionHelpers;

import backend.BackendStub;

/** A fresh backend stand-in for one test, reached through the smw.server setting. */
public final class TestBackend {

	public static BackendStub start() throws Exception {
		// the proxies keep the Context of the first test that made them; each test has a new Application
		for (Class<?> proxy : new Class<?>[] {UserProxy.class, PointProxy.class, ServiceProxy.class,
				QuestionProxy.class, VoiceProxy.class}) {
			ReflectionHelpers.setStaticField(proxy, "sInstance", null);
		}
		BackendStub stub = BackendStub.start();
		System.setProperty("smw.server", stub.url());
		return stub;
	}

	public static void stop(BackendStub stub) {
		System.clearProperty("smw.server");
		stub.stop();
	}
}
