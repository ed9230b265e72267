/*
 * Holds the content-provider authority string and the two content URIs built from it: the base
 * authority URI and a raw-query path.
 */
package com.zalneno.smw.db.dbtable;

import android.net.Uri;

public interface GlobalDatabaseURI {
	// Authority
	public static final String AUTHORITY = "com.zalneno.wendeng.database.accounts";
	
	public static final String IDENTFIER_RAW_QURY = "raw_query";

	// Base URI
	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
	
	public static final Uri RAW_QUERY_URI = Uri.withAppendedPath(AUTHORITY_URI, IDENTFIER_RAW_QURY);
}
