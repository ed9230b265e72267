/*
 * Stand-in for the statistics SDK (com.dc.statistic), which no package registry serves. It uploads
 * nothing: each call is logged (when setLog(true)) and kept in memory, in the order made, so that
 * a run can read the events back with getEvents().
 */
package com.dc.statistic;

import android.content.Context;
import android.util.Log;

import com.dc.statistic.bean.InitParameter;

import java.util.ArrayList;
import java.util.List;

public class StatisticProxy {
	private static final String TAG = "StatisticProxy";
	private static final StatisticProxy sInstance = new StatisticProxy();

	private final List<String[]> mEvents = new ArrayList<String[]>();
	private InitParameter mParam;
	private boolean mLog;
	private boolean mRealTimeUpload;
	private int mPosted;

	public static void init(Context context, InitParameter param) {
		sInstance.mParam = param;
		Log.i(TAG, "init: " + param);
	}

	public static StatisticProxy getInstance() {
		return sInstance;
	}

	public void enableRealTimeUpload(boolean enable) {
		mRealTimeUpload = enable;
	}

	public void setLog(boolean log) {
		mLog = log;
	}

	/** First launch after install: the wake-up event. */
	public void onFirst(Context context, String categoryId, String cityId) {
		record("first", categoryId, cityId);
	}

	public void onLaunch(Context context, String categoryId, String cityId) {
		record("launch", categoryId, cityId);
	}

	public void onEvent(Context context, String moduleId, String cityId, String version,
			String eventName, String eventLabel, String extra, String userId) {
		record("event", moduleId, cityId, version, eventName, eventLabel, extra, userId);
	}

	public void onPageViews(Context context, String moduleId, String cityId, String version,
			String extra, String userId, String pageTitle, String pageName, Long entryTime) {
		record("page", moduleId, cityId, version, extra, userId, pageTitle, pageName, String.valueOf(entryTime));
	}

	/** Hands on the events kept since the last post; here they are only counted and logged. */
	public synchronized void postClientFileDatas() {
		if (mLog) {
			Log.i(TAG, "post " + (mEvents.size() - mPosted) + " event(s) to "
					+ (mParam == null ? "(not initialised)" : mParam.toString()));
		}
		mPosted = mEvents.size();
	}

	/** Each event as {type, values...} in the order the calls came, type being first, launch, event or page. */
	public synchronized List<String[]> getEvents() {
		return new ArrayList<String[]>(mEvents);
	}

	private synchronized void record(String... event) {
		mEvents.add(event);
		if (mLog) {
			Log.i(TAG, (mRealTimeUpload ? "upload " : "keep ") + java.util.Arrays.toString(event));
		}
	}
}
