/*
 * Stand-in for the social sign-in SDK (com.umeng.socialize): the listeners that the sign-in
 * calls answer.
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

	/** Answers doOauthVerify: the token bundle, an error or a cancel. */
	public interface UMAuthListener {
		void onStart(SHARE_MEDIA platform);

		void onComplete(Bundle value, SHARE_MEDIA platform);

		void onError(SocializeException e, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}

	/** Answers getPlatformInfo: status 200 and the user info. */
	public interface UMDataListener {
		/**
		 * The SDK's UMDataListener also declares onStart, called before the request; this stub's
		 * listener lacks it.
		 */
		void onComplete(int status, Map<String, Object> info);
	}

	/** Answers deleteOauth. */
	public interface SocializeClientListener {
		void onStart();

		void onComplete(int status, SocializeEntity entity);
	}
}
