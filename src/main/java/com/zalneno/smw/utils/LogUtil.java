/*
 * Forwards to the Android log at info or debug level, silent while DEBUG is false; String.valueOf
 * prints a null message as "null".
 */
package com.zalneno.smw.utils;

import android.util.Log;

public class LogUtil {
	public static boolean DEBUG = true;

	public static void log(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void logD(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}
