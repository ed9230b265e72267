/*
 * Stand-in for the social sign-in SDK (com.umeng.socialize): keeps each platform's token (from
 * doOauthVerify) with its expiry time in the app's preferences.
 */
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {
	private static final String SP_NAME = "umeng_socialize_oauth";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static boolean isAuthenticatedAndTokenNotExpired(Context context, SHARE_MEDIA platform) {
		SharedPreferences sp = sp(context);
		return sp.contains(platform.name() + "_token")
				&& sp.getLong(platform.name() + "_expires", 0) > System.currentTimeMillis();
	}

	public static void saveToken(Context context, SHARE_MEDIA platform, String token, long expiresInSeconds) {
		sp(context).edit().putString(platform.name() + "_token", token)
				.putLong(platform.name() + "_expires", System.currentTimeMillis() + expiresInSeconds * 1000)
				.commit();
	}

	/** The kept token, or null. */
	public static String getToken(Context context, SHARE_MEDIA platform) {
		return sp(context).getString(platform.name() + "_token", null);
	}

	public static void remove(Context context, SHARE_MEDIA platform) {
		sp(context).edit().remove(platform.name() + "_token").remove(platform.name() + "_expires").commit();
	}
}
