/*
 * Gives each test its own BackendStub. start clears the cached proxy singletons and points
 * smw.server at the stub. stop first waits until no request thread remains, then clears the
 * property and stops the stub. requestThread scans every thread's stack, and awaitRequests polls
 * it every 20 ms until it finds nothing or 40 s pass.
 */
package com.zalneno.smw;

import com.zalneno.smw.proxy.PointProxy;
import com.zalneno.smw.proxy.QuestionProxy;
import com.zalneno.smw.proxy.ServiceProxy;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.proxy.VoiceProxy;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.update.UpdateService;

import java.util.Map;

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

	/**
	 * Stops the stand-in once every request the test started has ended, its callback included:
	 * a late callback would otherwise write into the next test's tables.
	 */
	public static void stop(BackendStub stub) {
		try {
			awaitRequests();
		} finally {
			System.clearProperty("smw.server");
			stub.stop();
		}
	}

	/** Waits until no thread runs an agent request or an UpdateService download. */
	private static void awaitRequests() {
		// A 40,000 ms deadline; on timeout the assertion names the thread still running.
		long end = System.currentTimeMillis() + 40000;
		for (Thread t; (t = requestThread()) != null;) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("request still running in " + t.getName());
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static Thread requestThread() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			// The waiting thread itself is skipped; its own stack must not count.
			if (e.getKey() == Thread.currentThread()) {
				continue;
			}
			// a thread just started has not entered its Runnable yet
			if (e.getValue().length <= 1 && e.getKey().getName().startsWith("Thread-")) {
				return e.getKey();
			}
			for (StackTraceElement frame : e.getValue()) {
				String cls = frame.getClassName();
				// The "$" matches only nested and anonymous classes, such as UpdateService's
				// download Runnable, so a thread counts while it runs inside an agent's inner
				// request or callback code.
				if (cls.startsWith(BaseAgent.class.getName() + "$") || cls.startsWith(UpdateService.class.getName() + "$")) {
					return e.getKey();
				}
			}
		}
		return null;
	}
}
