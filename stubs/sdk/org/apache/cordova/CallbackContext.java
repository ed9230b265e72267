/*
 * Stand-in for Apache Cordova's plugin API (org.apache.cordova): the way back to the web page
 * that called a plugin. There is no web view here: the first result is kept (and logged) under
 * the callback id; later results are ignored, as a finished callback ignores them.
 */
package org.apache.cordova;

import android.util.Log;

public class CallbackContext {
	private final String mCallbackId;
	private String mResult;
	private boolean mSuccess;

	public CallbackContext(String callbackId) {
		mCallbackId = callbackId;
	}

	public synchronized void success(String message) {
		send(true, message);
	}

	public synchronized void error(String message) {
		send(false, message);
	}

	private void send(boolean success, String message) {
		if (isFinished()) {
			Log.w("CallbackContext", "result after finish: " + mCallbackId);
			return;
		}
		mSuccess = success;
		// A null message leaves the callback unfinished in this stub, whereas Cordova finishes a
		// callback on any result, a null message included.
		mResult = message;
		Log.i("CallbackContext", mCallbackId + (success ? " success: " : " error: ") + message);
	}

	public synchronized boolean isFinished() {
		return mResult != null;
	}

	public synchronized String getResult() {
		return mResult;
	}

	public synchronized boolean isSuccess() {
		return mSuccess;
	}
}
