/*
 * Keeps the logged-in account in the accounts table through the ContentResolver, leaving only the
 * latest saved row with active = 1. saveActiveAccount clears every flag, removes any earlier row
 * for the same user id and inserts the new row as active. getActiveAccount reads the first active
 * row back into a UserModel, and clearActiveAccount clears the flags on logout.
 */
package com.zalneno.smw.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zalneno.smw.db.dbtable.DBTableAccounts;
import com.zalneno.smw.model.UserModel;

/**
 * 登录账户的存取：最后登录的账户为当前账户。
 */
public class AccountsDbAdapter extends BaseDbAdapter {
	private static AccountsDbAdapter sInstance;

	/**
	 * The single instance is created once, but its context and resolver are replaced from the
	 * given context's application context on every call.
	 */
	public static synchronized AccountsDbAdapter getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AccountsDbAdapter();
		}
		sInstance.mContext = context.getApplicationContext();
		sInstance.mResolver = sInstance.mContext.getContentResolver();
		return sInstance;
	}

	/** 当前账户，没有时为 null */
	public UserModel getActiveAccount() {
		UserModel model = null;
		// Missing or NULL columns come back as null through str, since saveActiveAccount leaves
		// null fields out of the insert.
		Cursor cursor = mResolver.query(DBTableAccounts.URI_TABLE_ACCOUNTS, null, "active = 1", null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				model = new UserModel();
				model.setmUserid(str(cursor, "user_id"));
				model.setmUserName(str(cursor, "user_name"));
				model.setmNickName(str(cursor, "nick_name"));
				model.setmPhone(str(cursor, "phone"));
				model.setmPhoto(str(cursor, "photo"));
				model.setmRealName(str(cursor, "real_name"));
				model.setmAccessTicket(str(cursor, "access_ticket"));
			}
			cursor.close();
		}
		return model;
	}

	/** 保存账户并设为当前账户 */
	public void saveActiveAccount(UserModel model) {
		clearActiveAccount();
		ContentValues values = new ContentValues();
		mDataAdapter.putStringToValues(values, "user_id", model.getmUserid());
		mDataAdapter.putStringToValues(values, "user_name", model.getmUserName());
		mDataAdapter.putStringToValues(values, "nick_name", model.getmNickName());
		mDataAdapter.putStringToValues(values, "phone", model.getmPhone());
		mDataAdapter.putStringToValues(values, "photo", model.getmPhoto());
		mDataAdapter.putStringToValues(values, "real_name", model.getmRealName());
		mDataAdapter.putStringToValues(values, "access_ticket", model.getmAccessTicket());
		values.put("active", 1);
		// With a null user id no earlier row is deleted, so only non-null ids are kept to one row
		// each.
		if (model.getmUserid() != null) {
			mResolver.delete(DBTableAccounts.URI_TABLE_ACCOUNTS, "user_id = ?", new String[] {model.getmUserid()});
		}
		mResolver.insert(DBTableAccounts.URI_TABLE_ACCOUNTS, values);
	}

	/** 退出登录：不再有当前账户 */
	public void clearActiveAccount() {
		ContentValues values = new ContentValues();
		values.put("active", 0);
		mResolver.update(DBTableAccounts.URI_TABLE_ACCOUNTS, values, null, null);
	}

	private String str(Cursor cursor, String column) {
		return (String) mDataAdapter.getValueFromCursor(cursor, column, DataAdapter.DataType.DT_STRING);
	}
}
