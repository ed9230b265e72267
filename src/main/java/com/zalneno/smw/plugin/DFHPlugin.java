/*
 * Lets page script start the native login. execute stores the page's CallbackContext under a fresh
 * random key and opens LoginActivity with that key. The login side later passes the key to
 * retriveCallback to get the context back. The map is static, and every access locks it.
 */
package com.zalneno.smw.plugin;

import android.app.Activity;
import android.content.Intent;

import com.zalneno.smw.ui.activity.LoginActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 网页调用的插件："login" 打开登录页，登录结果交给网页的 CallbackContext
 */
public class DFHPlugin extends CordovaPlugin {
	private static final Map<String, CallbackContext> sCallbacks = new HashMap<String, CallbackContext>();

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException {
		if ("login".equals(action)) {
			// A new random key per call keeps separate login requests from sharing a callback.
			String key = UUID.randomUUID().toString();
			synchronized (sCallbacks) {
				sCallbacks.put(key, callbackContext);
			}
			Activity activity = cordova.getActivity();
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("CallbackContext", key);
			activity.startActivity(intent);
			return true;
		}
		// Any other action returns false, which Cordova reports to the page as an invalid action.
		return false;
	}

	/** key 对应的 CallbackContext，没有时为 null */
	public static CallbackContext retriveCallback(String key) {
		if (key == null) {
			return null;
		}
		synchronized (sCallbacks) {
			return sCallbacks.get(key);
		}
	}
}
