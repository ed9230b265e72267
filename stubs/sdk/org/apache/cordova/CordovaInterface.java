/*
 * Stand-in for Apache Cordova's plugin API (org.apache.cordova): what a plugin asks of the
 * host, here only the activity it runs in.
 */
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {
	Activity getActivity();
}
