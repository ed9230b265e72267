/*
 * Stand-in for Apache Cordova's plugin API (org.apache.cordova): the base of a plugin; the
 * host sets cordova and calls execute with the page's action.
 */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {
	public CordovaInterface cordova;

	/** Returns whether the action was handled. */
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException {
		return false;
	}
}
