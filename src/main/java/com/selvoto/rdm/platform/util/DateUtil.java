/*
 * Date helpers that count whole calendar days after stripping the time of day.
 */
package com.selvoto.rdm.platform.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {
	private static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * 去掉时间部分，只保留年月日
	 */
	public static Date getYMDDate(Date date) {
		return com.selvoto.power.platform.util.tools.DateUtil.getYMDDate(date);
	}

	/**
	 * 从start到end的天数，包含首尾两天(同一天为1)
	 */
	public static int getDays(Date start, Date end) {
		// Inclusive count: the same day gives 0 + 1 = 1, and a start one day before the end gives
		// 2.
		return (int) getSubDays(end, start) + 1;
	}

	/**
	 * date1减去date2的天数
	 */
	public static long getSubDays(Date date1, Date date2) {
		Date d1 = getYMDDate(date1);
		Date d2 = getYMDDate(date2);
		// 按日历日计算，夏令时引起的小时差被四舍五入
		return Math.round((d1.getTime() - d2.getTime()) / (double) DAY);
	}

	/**
	 * Builds a new formatter on each call, so no SimpleDateFormat, which is not thread-safe, is
	 * shared.
	 */
	public static String getDateTime(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
