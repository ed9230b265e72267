/*
 * Base for adapters that work through a ContentResolver. Subclasses set mContext and mResolver
 * before use, and DataAdapter converts between model fields and ContentValues or Cursor columns.
 */
package com.zalneno.smw.dbadapter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 数据库适配器的基类：通过 ContentResolver 读写。
 */
public abstract class BaseDbAdapter {
	protected Context mContext;
	protected ContentResolver mResolver;
	protected DataAdapter mDataAdapter = new DataAdapter();

	protected Cursor defaultQuery(Uri uri) {
		return mResolver.query(uri, null, null, null, null);
	}

	/** ContentValues 与 Cursor 之间的取值 */
	public static class DataAdapter {
		public enum DataType {DT_STRING, DT_INT}

		/** 空值不写入 */
		public void putStringToValues(ContentValues values, String key, String value) {
			if (value != null) {
				values.put(key, value);
			}
		}

		/** 列不存在或为空时：字符串为 null，整数为 0 */
		public Object getValueFromCursor(Cursor cursor, String column, DataType type) {
			// getColumnIndex gives -1 for a column not in the cursor, and that is treated like SQL
			// NULL; for example, reading an absent column as DT_INT returns 0.
			int index = cursor.getColumnIndex(column);
			boolean empty = index < 0 || cursor.isNull(index);
			if (type == DataType.DT_INT) {
				return empty ? Integer.valueOf(0) : Integer.valueOf(cursor.getInt(index));
			}
			return empty ? null : cursor.getString(index);
		}
	}
}
