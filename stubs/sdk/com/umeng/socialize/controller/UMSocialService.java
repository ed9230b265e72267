/*
 * Stand-in for the social sign-in SDK (com.umeng.socialize), which no package registry serves.
 * No platform is reached: doOauthVerify answers with a token and an openid derived from the
 * platform, its configured app id and the app's package (the same each time on one install),
 * keeps the token with OauthHelper; getPlatformInfo answers with user info derived the same
 * way; deleteOauth drops the token. Answers come later on the main thread, as from a network.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.OauthHelper;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
	private static final long EXPIRES_IN = 7200;
	private final String mDescriptor;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	UMSocialService(String descriptor) {
		mDescriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void doOauthVerify(final Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Only onStart and onComplete are called here; the SDK also reports a failed or
				// cancelled sign-in through onError and onCancel, which this stub never calls.
				listener.onStart(platform);
				String token = derive(context, platform, "token");
				OauthHelper.saveToken(context, platform, token, EXPIRES_IN);
				Bundle value = new Bundle();
				value.putString("access_token", token);
				value.putString("expires_in", Long.toString(EXPIRES_IN));
				value.putString(platform == SHARE_MEDIA.SINA ? "uid" : "openid",
						derive(context, platform, "openid"));
				listener.onComplete(value, platform);
			}
		});
	}

	public void getPlatformInfo(final Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				String token = OauthHelper.getToken(context, platform);
				if (token == null) {
					listener.onComplete(401, null);
					return;
				}
				String openid = derive(context, platform, "openid");
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("access_token", token);
				info.put(platform == SHARE_MEDIA.SINA ? "uid" : "openid", openid);
				info.put(platform == SHARE_MEDIA.WEIXIN ? "nickname" : "screen_name",
						platform.name().toLowerCase() + "_" + openid.substring(0, 6));
				listener.onComplete(200, info);
			}
		});
	}

	public void deleteOauth(final Context context, final SHARE_MEDIA platform,
			final SocializeListeners.SocializeClientListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				OauthHelper.remove(context, platform);
				listener.onComplete(200, new SocializeEntity(mDescriptor));
			}
		});
	}

	/** A hex value that depends on what, the platform, its app id and the app's package only. */
	private String derive(Context context, SHARE_MEDIA platform, String what) {
		UMSsoHandler handler = getConfig().getSsoHandler(platform);
		String source = what + ":" + platform.name() + ":"
				+ (handler == null ? "" : handler.getAppId()) + ":" + context.getPackageName();
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(source.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
