/*
 * Stand-in for the social sign-in SDK (com.umeng.socialize): WeChat's sign-on handler (client
 * package com.tencent.mm).
 */
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
	private boolean mRefreshTokenAvailable = true;

	public UMWXHandler(Activity activity, String appId, String appSecret) {
		super(activity, appId, appSecret);
	}

	@Override
	public SHARE_MEDIA getPlatform() {
		return SHARE_MEDIA.WEIXIN;
	}

	@Override
	protected String getClientPackage() {
		return "com.tencent.mm";
	}

	public void setRefreshTokenAvailable(boolean available) {
		mRefreshTokenAvailable = available;
	}
}
