/*
 * Memoises each city's areas and question types in process-wide maps keyed by city code. Each
 * getter first tries fromCache; on a miss it asks QuestionProxy and wraps the caller's callback
 * with keep(), which stores the server's list before passing it on. Failures are not stored, so
 * the next call asks again. Two misses for the same city both go to the server, and the later
 * answer replaces the earlier one.
 */
package com.zalneno.smw.utils;

import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.model.CityArea;
import com.zalneno.smw.model.QuestionType;
import com.zalneno.smw.proxy.QuestionProxy;
import com.zalneno.smw.proxy.QuestionProxy.CityAreaCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按城市编码缓存城市的区县与问题类别：第一次向服务器获取，之后直接交回缓存。cb 可为 null。
 */
public class CityListCache {
	private static final Map<String, List<CityArea>> sAreas = new ConcurrentHashMap<String, List<CityArea>>();
	private static final Map<String, List<QuestionType>> sTypes = new ConcurrentHashMap<String, List<QuestionType>>();

	/** 城市的区县 */
	public static void getCityList(String cityCode, CityAreaCallback<CityArea> cb) {
		if (!fromCache(sAreas, cityCode, cb)) {
			QuestionProxy.getInstance(AppContext.getInstance()).getCityAreasByCityCode(cityCode, keep(sAreas, cityCode, cb));
		}
	}

	/** 城市的问题类别 */
	public static void getQuestionList(String cityCode, CityAreaCallback<QuestionType> cb) {
		if (!fromCache(sTypes, cityCode, cb)) {
			QuestionProxy.getInstance(AppContext.getInstance()).getQuestionTypeByCityCode(cityCode, keep(sTypes, cityCode, cb));
		}
	}

	private static <T> boolean fromCache(Map<String, List<T>> cache, String cityCode, CityAreaCallback<T> cb) {
		List<T> list = cache.get(cityCode);
		if (list != null && cb != null) {
			cb.onSuccess(list);
		}
		// Reports a hit even when cb is null, so a null callback never causes a request for a city
		// already cached.
		return list != null;
	}

	private static <T> CityAreaCallback<T> keep(final Map<String, List<T>> cache, final String cityCode,
			final CityAreaCallback<T> cb) {
		return new CityAreaCallback<T>() {
			@Override
			public void onSuccess(List<T> list) {
				// Stored before the caller is told, so a caller that asks again from inside
				// onSuccess is answered from the cache.
				cache.put(cityCode, list);
				if (cb != null) {
					cb.onSuccess(list);
				}
			}

			@Override
			public void onFailed(String errorMessage) {
				if (cb != null) {
					cb.onFailed(errorMessage);
				}
			}
		};
	}
}
