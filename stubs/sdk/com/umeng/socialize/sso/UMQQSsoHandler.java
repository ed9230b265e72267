/*
 * Stand-in for the social sign-in SDK (com.umeng.socialize): QQ's sign-on handler (client
 * package com.tencent.mobileqq).
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(activity, appId, appKey);
	}

	@Override
	public SHARE_MEDIA getPlatform() {
		return SHARE_MEDIA.QQ;
	}

	@Override
	protected String getClientPackage() {
		return "com.tencent.mobileqq";
	}
}
