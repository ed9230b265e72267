/*
 * Names the accounts table and its content URI under GlobalDatabaseURI.AUTHORITY_URI, for
 * AccountsDbAdapter.
 */
package com.zalneno.smw.db.dbtable;

import android.net.Uri;

/**
 * 账户表
 */
public interface DBTableAccounts {
	public static final String TABLE_NAME = "accounts";

	public static final Uri URI_TABLE_ACCOUNTS = Uri.withAppendedPath(GlobalDatabaseURI.AUTHORITY_URI, TABLE_NAME);
}
