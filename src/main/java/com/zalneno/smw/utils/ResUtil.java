/*
 * Resolves resource ids by name and type through Resources.getIdentifier in the app's own package.
 * An unknown name gives 0 rather than an exception.
 */
package com.zalneno.smw.utils;

import android.content.Context;

/**
 * 按名称查找资源 id。
 */
public class ResUtil {
	private final Context mContext;

	private ResUtil(Context context) {
		// Keeps the application context when there is one, so a helper made from an activity does
		// not hold that activity; every getResofR call makes a new instance.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static ResUtil getResofR(Context context) {
		return new ResUtil(context);
	}

	private int get(String name, String type) {
		return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
	}

	public int getLayout(String name) {
		return get(name, "layout");
	}

	public int getId(String name) {
		return get(name, "id");
	}

	public int getDrawable(String name) {
		return get(name, "drawable");
	}

	public int getAnim(String name) {
		return get(name, "anim");
	}

	public int getColor(String name) {
		return get(name, "color");
	}

	public int getString(String name) {
		return get(name, "string");
	}
}
