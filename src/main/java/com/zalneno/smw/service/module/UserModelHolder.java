/*
 * Keeps a process-wide cache of the active account, created eagerly and filled only by
 * refreshUserModel. getUserModel returns null until the first refresh.
 */
package com.zalneno.smw.service.module;

import android.content.Context;

import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;

/**
 * 持有当前登录用户，登录或退出后 refreshUserModel
 */
public class UserModelHolder {
	private static final UserModelHolder sInstance = new UserModelHolder();
	private UserModel mUserModel;

	public static UserModelHolder getInstance() {
		return sInstance;
	}

	/** 从账户表重新读取当前账户 */
	public void refreshUserModel(Context context) {
		// Overwrites the cache, with null when no account is active.
		mUserModel = AccountsDbAdapter.getInstance(context).getActiveAccount();
	}

	/** 当前登录用户，没有时为 null */
	public UserModel getUserModel() {
		return mUserModel;
	}
}
