/*
 * Keeps the Context for the singleton proxies and calls their initialize hook.
 */
package com.zalneno.smw.proxy;

import android.content.Context;

/**
 * 代理的基类：保存 Context，构造时调用 initialize()。
 */
public abstract class BaseProxy {
	protected Context mContext;

	public BaseProxy(Context context) {
		mContext = context;
		// Runs before the subclass's field initializers, so a field set in initialize must have no
		// initializer of its own.
		initialize();
	}

	protected abstract void initialize();

	public interface DefaultRequestCallback {
		public void onSuccess(String body);

		public void onFail(String rtnCode, String rtnMsg);
	}
}
