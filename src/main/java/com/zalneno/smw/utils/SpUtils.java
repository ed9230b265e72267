/*
 * Reads and writes one private SharedPreferences file named by SP_NAME. Every write goes through
 * commit(), which stores the value before returning, so a read right after a write sees the new
 * value. Reading a key as a type other than the one it was written with throws ClassCastException.
 */
package com.zalneno.smw.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置的读写。
 */
public class SpUtils {
	private static final String SP_NAME = "smw_config";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/** 不存在时返回 "" */
	public static String getStringToSp(Context context, String key) {
		// Missing keys read as "", so callers test isEmpty() instead of null.
		return sp(context).getString(key, "");
	}

	public static boolean getBooleanToSp(Context context, String key, boolean defValue) {
		return sp(context).getBoolean(key, defValue);
	}

	public static void putValueToSp(Context context, String key, String value) {
		// The overload chosen by the value's type decides how it is stored.
		sp(context).edit().putString(key, value).commit();
	}

	public static void putValueToSp(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}

	public static void putValueToSp(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static void remove(Context context, String key) {
		sp(context).edit().remove(key).commit();
	}
}
