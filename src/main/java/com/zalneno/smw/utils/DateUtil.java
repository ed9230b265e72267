/*
 * Formats and compares calendar dates as yyyy-MM-dd strings, creating a new SimpleDateFormat on
 * every call instead of sharing one instance.
 */
package com.zalneno.smw.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：记录的日期为 yyyy-MM-dd。
 */
public class DateUtil {
	private static final String PATTERN = "yyyy-MM-dd";
	/** 版本检查的间隔天数 */
	private static final long CHECK_VERSION_DAYS = 1;

	public static String getCurrentDateStr() {
		return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
	}

	/** 记录的日期是否为今天；空或无法解析时为 false */
	public static boolean isSameDay(String stored) {
		return stored != null && stored.equals(getCurrentDateStr());
	}

	/** 距上次记录的日期已满检查间隔（或没有记录）时返回 true */
	public static boolean CheckVerTime(String stored) {
		if (stored == null || stored.isEmpty()) {
			return true;
		}
		try {
			SimpleDateFormat f = new SimpleDateFormat(PATTERN, Locale.CHINA);
			// Both strings parse to midnight, so the difference in milliseconds divided by
			// 86,400,000 is whole days: yesterday's value gives 1 and returns true, today's gives
			// 0.
			long days = (f.parse(getCurrentDateStr()).getTime() - f.parse(stored).getTime()) / 86400000L;
			return days >= CHECK_VERSION_DAYS;
		} catch (Exception e) {
			// A stored value that cannot be parsed counts as due for a check.
			return true;
		}
	}
}
