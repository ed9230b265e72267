/*
 * Names the citys table and the base content URI that GlobalDatabaseProvider matches.
 */
package com.zalneno.smw.db.dbtable;

import android.net.Uri;

/**
 * 城市表
 */
public interface DBTableCityList {
	public static final String TABLE_NAME = "citys";

	public static final Uri URI_TABLE_CITYS = Uri.withAppendedPath(GlobalDatabaseURI.AUTHORITY_URI, TABLE_NAME);
}
