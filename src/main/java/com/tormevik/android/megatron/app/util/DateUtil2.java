package com.tormevik.android.megatron.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the older task screens: the backend's times ("yyyy-MM-dd HH:mm:ss") shown in a
 * pattern, and durations (see {@link DateUtil}).
 */
public class DateUtil2 {

	/** The backend's time; null when it can't be read. */
	public static Date parseDate(String time) {
		if (time == null || time.length() == 0) {
			return null;
		}
		return DateUtil.strToDate(time);
	}

	/** The date in the pattern; "" for null. */
	public static String formatDate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/** The backend's time in the pattern; "" when it can't be read. */
	public static String formatDate(String time, String pattern) {
		return formatDate(parseDate(time), pattern);
	}

	/** The same as {@link #formatDate(String, String)}. */
	public static String format(String time, String pattern) {
		return formatDate(time, pattern);
	}

	/** The calendar days from the first date to the second (0 the same day, 1 the next...). */
	public static int daysBetween(Date from, Date to) {
		Calendar start = dayStart(from);
		Calendar end = dayStart(to);
		long days = (end.getTimeInMillis() - start.getTimeInMillis()) / (24L * 60 * 60 * 1000);
		return (int) days;
	}

	private static Calendar dayStart(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/** The time from the backend's start time until now, e.g. "1天2小时3分钟". */
	public static String durationToNow(String start) {
		return DateUtil.formatTime(DateUtil.timeBetween(parseDate(start), new Date()));
	}

	/** The time between the backend's start and end times, e.g. "2小时30分钟". */
	public static String durationBetween(String start, String end) {
		return DateUtil.formatTime(DateUtil.timeBetween(parseDate(start), parseDate(end)));
	}
}
