/*
 * Serves the citys and accounts tables of one SQLite file through content URIs. A static
 * UriMatcher turns each URI into a match code, and every operation switches on that code.
 * Whole-table URIs take the caller's selection, while citys/list, citys/code/{code} and
 * citys/{value} build fixed queries from the path. table() maps a code to its table name, so each
 * operation first rejects the codes it does not serve.
 */
package com.zalneno.smw.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.zalneno.smw.db.dbtable.DBTableAccounts;
import com.zalneno.smw.db.dbtable.DBTableCityList;
import com.zalneno.smw.db.dbtable.GlobalDatabaseURI;

/**
 * 城市表与账户表的 ContentProvider。
 */
public class GlobalDatabaseProvider extends ContentProvider {
	private static final String DB_NAME = "smw.db";
	private static final int DB_VERSION = 1;

	/**
	 * These are the match codes returned by sMatcher; UriMatcher.NO_MATCH (-1) falls to the
	 * Unknown uri branches.
	 */
	private static final int CITYS = 1;
	private static final int CITYS_LIST = 2;
	private static final int CITYS_CODE = 3;
	private static final int CITYS_ITEM = 4;
	private static final int ACCOUNTS = 5;

	private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		String authority = GlobalDatabaseURI.AUTHORITY;
		sMatcher.addURI(authority, DBTableCityList.TABLE_NAME, CITYS);
		sMatcher.addURI(authority, DBTableCityList.TABLE_NAME + "/list", CITYS_LIST);
		sMatcher.addURI(authority, DBTableCityList.TABLE_NAME + "/code/*", CITYS_CODE);
		// 按名称查询 与 按编码更新 都是 citys/{值}
		sMatcher.addURI(authority, DBTableCityList.TABLE_NAME + "/*", CITYS_ITEM);
		sMatcher.addURI(authority, DBTableAccounts.TABLE_NAME, ACCOUNTS);
	}

	private SQLiteOpenHelper mHelper;

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Column names here must match the keys the adapters put into ContentValues and read
			// from cursors, for example active and access_ticket in AccountsDbAdapter.
			db.execSQL("CREATE TABLE " + DBTableCityList.TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " city_code TEXT, city_name TEXT, app_id TEXT, app_key TEXT, city_name_key TEXT,"
					+ " service_tel TEXT, open_state TEXT, level INTEGER)");
			db.execSQL("CREATE TABLE " + DBTableAccounts.TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " user_id TEXT, user_name TEXT, nick_name TEXT, phone TEXT, photo TEXT, real_name TEXT,"
					+ " access_ticket TEXT, active INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		mHelper = new Helper(getContext());
		return true;
	}

	/**
	 * Any code other than ACCOUNTS gives the city table, so callers must first check that the code
	 * is one they allow.
	 */
	private static String table(int match) {
		return match == ACCOUNTS ? DBTableAccounts.TABLE_NAME : DBTableCityList.TABLE_NAME;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = sMatcher.match(uri);
		SQLiteDatabase db = mHelper.getReadableDatabase();
		switch (match) {
		case CITYS_LIST:
			// Ignores the caller's selection and sort, returning every city ordered by _id.
			return db.query(DBTableCityList.TABLE_NAME, projection, null, null, null, null, "_id");
		case CITYS_CODE:
			// The last path segment is bound as an argument; for example, citys/code/abc selects
			// rows whose city_code is abc.
			return db.query(DBTableCityList.TABLE_NAME, projection, "city_code = ?",
					new String[] {uri.getLastPathSegment()}, null, null, null);
		case CITYS_ITEM:
			return db.query(DBTableCityList.TABLE_NAME, projection, "city_name = ?",
					new String[] {uri.getLastPathSegment()}, null, null, null);
		case CITYS:
		case ACCOUNTS:
			return db.query(table(match), projection, selection, selectionArgs, null, null, sortOrder);
		default:
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = sMatcher.match(uri);
		if (match != CITYS && match != ACCOUNTS) {
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
		long id = mHelper.getWritableDatabase().insert(table(match), null, values);
		// SQLiteDatabase.insert gives -1 on failure, so the returned URI then ends in /-1 instead
		// of a row id.
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = sMatcher.match(uri);
		if (match != CITYS && match != ACCOUNTS) {
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
		return mHelper.getWritableDatabase().delete(table(match), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = sMatcher.match(uri);
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// Checked before the whole-table guard because, among the writes, CITYS_ITEM is accepted
		// only here; insert and delete reject it.
		if (match == CITYS_ITEM) {
			// citys/{城市编码}
			return db.update(DBTableCityList.TABLE_NAME, values, "city_code = ?",
					new String[] {uri.getLastPathSegment()});
		}
		if (match != CITYS && match != ACCOUNTS) {
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
		return db.update(table(match), values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
