/*
 * Stand-in for the social sign-in SDK (com.umeng.socialize): a platform's single sign-on
 * handler. It knows the platform's client package and answers whether that client is installed
 * by asking the PackageManager.
 */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
	protected final Activity mActivity;
	protected final String mAppId;
	protected final String mAppSecret;

	protected UMSsoHandler(Activity activity, String appId, String appSecret) {
		mActivity = activity;
		mAppId = appId;
		mAppSecret = appSecret;
	}

	public abstract SHARE_MEDIA getPlatform();

	/** The package name of the platform's client app. */
	protected abstract String getClientPackage();

	public int getRequestCode() {
		return 5650 + getPlatform().ordinal();
	}

	public String getAppId() {
		return mAppId;
	}

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	public boolean isClientInstalled() {
		try {
			mActivity.getPackageManager().getPackageInfo(getClientPackage(), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** No client activity is started by this stand-in, so there is no result to read. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
