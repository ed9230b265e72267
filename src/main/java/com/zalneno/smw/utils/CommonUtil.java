/*
 * Reads app and device facts from the package manager, secure settings and display metrics,
 * turning lookup failures into fallback values (the package name, "" or 0) instead of exceptions.
 */
package com.zalneno.smw.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备与应用信息。
 */
public class CommonUtil {

	/** 应用市场标识：manifest 中的 UMENG_CHANNEL，没有时为包名 */
	public static String getAppKey(Context context) {
		try {
			android.os.Bundle meta = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
			if (meta != null && meta.get("UMENG_CHANNEL") != null) {
				// A meta-data value need not be a string (an integer channel, for one), so
				// String.valueOf turns it into text.
				return String.valueOf(meta.get("UMENG_CHANNEL"));
			}
		} catch (Exception e) {
			LogUtil.log("CommonUtil", "getAppKey: " + e);
		}
		return context.getPackageName();
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// An empty string, not null, when the package info cannot be read.
			return "";
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getDeviceID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID can be null, and callers get "" in that case.
		return id == null ? "" : id;
	}

	public static String getSdkVersion(Context context) {
		// The context is not used; this is the platform release string.
		return Build.VERSION.RELEASE;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
