/*
 * Checks DateUtil's day tests against yyyy-MM-dd strings built from today's date. isSameDay holds
 * only for today, and CheckVerTime asks for a check for anything else, even an empty or unparsable
 * string.
 */
package com.zalneno.smw.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

/** The date rules of the splash: the city list is synced once a day, the version checked once a day (XUZHOU). */
public class DateUtilTest {

	/**
	 * Calendar rolls across month and year ends, so daysAgo(40) is still a valid earlier date.
	 */
	private static String daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -days);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
	}

	@Test
	public void isSameDayOnlyForTodaysDate() {
		assertTrue(DateUtil.isSameDay(DateUtil.getCurrentDateStr()));
		assertFalse(DateUtil.isSameDay(daysAgo(1)));
		assertFalse(DateUtil.isSameDay(""));
		assertFalse(DateUtil.isSameDay(null));
	}

	@Test
	public void checkVerTimeWhenNeverCheckedOrADayHasPassed() {
		assertFalse(DateUtil.CheckVerTime(DateUtil.getCurrentDateStr()));
		assertTrue(DateUtil.CheckVerTime(daysAgo(1)));
		assertTrue(DateUtil.CheckVerTime(daysAgo(40)));
		assertTrue(DateUtil.CheckVerTime(""));
		assertTrue(DateUtil.CheckVerTime("not a date"));
	}
}
