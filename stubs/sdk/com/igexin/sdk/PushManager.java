/*
 * Stand-in for the push SDK (com.igexin.sdk), which no package registry serves. Nothing is sent:
 * it keeps the tags and the alias it is given, so that a run can read them back.
 */
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
	private static final String TAG = "PushManager";
	private static final PushManager sInstance = new PushManager();

	private final List<String> mTags = new ArrayList<String>();
	private String mAlias;

	public static PushManager getInstance() {
		return sInstance;
	}

	/** Replaces the device's tags with the given ones. */
	public synchronized void setTag(Context context, Tag[] tags) {
		mTags.clear();
		for (Tag tag : tags) {
			mTags.add(tag.getName());
		}
		Log.i(TAG, "setTag " + mTags);
	}

	public synchronized void bindAlias(Context context, String alias) {
		mAlias = alias;
		Log.i(TAG, "bindAlias " + alias);
	}

	public synchronized List<String> getTags() {
		return new ArrayList<String>(mTags);
	}

	public synchronized String getAlias() {
		return mAlias;
	}
}
