/*
 * Formats, parses and compares date-times for display, mostly as strings in "yyyy-MM-dd HH:mm:ss".
 * Parsing goes through strToDate, which returns null instead of throwing, and most string helpers
 * turn that null into "" or "刚刚". timeBetween splits a span into a {days, hours, minutes, seconds}
 * array, and formatTime or formatTimeAgo turn that array into Chinese text. Day checks such as
 * isToday compare calendar fields in the default time zone through isSameDay, and getTimeAgo and
 * getTimestampString choose their format from them. Each call builds a new SimpleDateFormat, so no
 * formatter is shared between threads.
 */
package com.tormevik.android.megatron.app.util;

import com.tormevik.android.common.resource.util.StringUtils;
import android.annotation.SuppressLint;
import android.util.Log;

import com.tormevik.android.megatron.app.content.LogisAPPApplication;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Most formatters here are built without a Locale; the annotation silences the lint warning for
 * that.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

    /**
     * 默认输入日期格式
     */
    public static final String TIME_FORMAT_INPUT_DEF = "yyyy-MM-dd HH:mm:ss";

    /**
     * 默认输入日期格式
     */
    public static final String TIME_FORMAT_INPUT_DEF_YMDHM = "yyyy-MM-dd HH:mm";


    /**
     * 默认输出日期格式
     */
    public static final String TIME_FORMAT_OUPUT_DEF = "MM-dd HH:mm";

    /**
     * 默认输出日期格式
     */
    public static final String TIME_FORMAT_OUPUT_CN = "MM月dd日HH:mm";

    /**
     * 默认输出'时分秒'日期格式
     */
    public static final String TIME_FORMAT_SECOND_OF_HOUR = "HH:mm:ss";

    /**
     * 当天默认输出格式
     */
    public static final String TIME_FORMAT_TODAY = "yyyy-MM-dd";

    private static final String logTag = "DateUtil";

    /**
     * Reformats a "yyyy-MM-dd HH:mm:ss" string to "MM-dd HH:mm", dropping year and seconds; empty
     * or unparseable input gives "".
     */
    public static String convertDateFormat(String strDate) {
        return convertDateFormat(strDate, TIME_FORMAT_INPUT_DEF,
                TIME_FORMAT_OUPUT_DEF);
    }

    /**
     * 根据秒数，格式化成例如：1天2小时30分钟
     */
    public static String formatDuring(long mss) {
        // mss is a count of seconds, not milliseconds. Example 90061: 1 day (86400), the remainder
        // 3661 gives 1 hour, and 61 gives 1 minute and 1 second, so "1天1小时1分钟1秒".
        long days = mss / (60 * 60 * 24);
        long hours = (mss % (60 * 60 * 24)) / (60 * 60);
        long minutes = (mss % (60 * 60)) / 60;
        long seconds = mss % 60;
        StringBuilder builder = new StringBuilder();
        // Zero parts are skipped, so 0 or any negative input gives "", and 3600 gives just "1小时".
        if (days > 0) {
            builder.append(days + "天");
        }
        if (hours > 0) {
            builder.append(hours + "小时");
        }
        if (minutes > 0) {
            builder.append(minutes + "分钟");
        }
        if (seconds > 0) {
            builder.append(seconds + "秒");
        }

        return builder.toString();
    }

    /**
     * 根据秒数，格式化成例如：1天2小时30分钟
     */
    public static String formatDuring2(long mss) {
        // Same arithmetic and output as formatDuring for every input.
        long days = mss / (60 * 60 * 24);
        long hours = (mss % (60 * 60 * 24)) / (60 * 60);
        long minutes = (mss % (60 * 60)) / 60;
        long seconds = mss % 60;
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days + "天");
        }
        if (hours > 0) {
            builder.append(hours + "小时");
        }
        if (minutes > 0) {
            builder.append(minutes + "分钟");
        }
        if (seconds > 0) {
            builder.append(seconds + "秒");
        }

        return builder.toString();
    }

    /**
     * Reads the timeBetween layout: index 0 is days, 1 hours and 2 minutes. Seconds at index 3,
     * any later entries, and zero or negative values are ignored.
     */
    public static String formatTime(long[] times) {

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times.length; i++) {
            if (times[i] <= 0) {
                continue;
            }

            switch (i) {
                case 0:
                    builder.append(times[i] + "天");
                    break;
                case 1:
                    builder.append(times[i] + "小时");
                    break;
                case 2:
                    builder.append(times[i] + "分钟");
                    break;
                default:
                    break;
            }
        }
        // An empty result means under a minute, all zeros or an empty array, and is shown as
        // "1分钟". For example {0,0,0,45} gives "1分钟" and {0,2,0,10} gives "2小时".
        if (builder.length() == 0) {
            builder.append("1分钟");
        }
        return builder.toString();
    }

    /**
     * Shows hours if there are any, otherwise minutes, never both. Days are not read, and at least
     * three entries are needed. For example {0,3,15,0} gives "3小时前" and {0,0,0,40} gives "刚刚".
     */
    public static String formatTimeAgo(long[] times) {

        StringBuilder builder = new StringBuilder();
        if (times[1] > 0) {
            builder.append(times[1]);
            builder.append("小时前");
        } else if (times[2] > 0) {
            builder.append(times[2]);
            builder.append("分钟前");
        }
        if (builder.length() == 0) {
            builder.append("刚刚");
        }
        return builder.toString();
    }

    /**
     * strDate is parsed and reformatted with the same outputPattern, so it must already be in that
     * pattern; empty input or 0 days returns it unchanged. Calendar.add carries over month ends,
     * e.g. the 31st plus 1 day is the 1st of the next month.
     */
    public static String getAddedDateByDays(String strDate, String outputPattern,
                                            int days) {
        if (StringUtils.isNotEmpty(strDate) && days != 0) {
            Date date = strToDate(strDate, outputPattern);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DAY_OF_MONTH, days);
            strDate = convertDateFormat(cal.getTime(), outputPattern);
        }
        return strDate;
    }

    public static String getAddedDateByMonths(String strDate, String outputPattern,
                                              int months) {
        if (StringUtils.isNotEmpty(strDate) && months != 0) {
            Date date = strToDate(strDate, outputPattern);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // Adding months keeps the day where it exists and clamps it otherwise: a 31st plus one
            // month lands on the 30th of a 30-day month.
            cal.add(Calendar.MONTH, months);
            strDate = convertDateFormat(cal.getTime(), outputPattern);
        }
        return strDate;
    }

    public static String getAddedDateByYears(String strDate, String outputPattern,
                                             int years) {
        if (StringUtils.isNotEmpty(strDate) && years != 0) {
            Date date = strToDate(strDate, outputPattern);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // A 29 February plus one year becomes 28 February.
            cal.add(Calendar.YEAR, years);
            strDate = convertDateFormat(cal.getTime(), outputPattern);
        }
        return strDate;
    }

    /**
     * @param smallDate:较小的时间
     * @param bigDate:较大的时间
     * @return 相差天数
     */
    public static int getBetweenDay(Date smallDate, Date bigDate) {
        // Dates are swapped when needed, so argument order doesn't matter and the result is never
        // negative; only the calendar day counts, not the time of day.
        Calendar aCalendar = new GregorianCalendar();
        Calendar bCalendar = new GregorianCalendar();
        if (smallDate.getTime() > bigDate.getTime()) {
            aCalendar.setTime(bigDate);
            bCalendar.setTime(smallDate);
        } else {
            aCalendar.setTime(smallDate);
            bCalendar.setTime(bigDate);
        }
        int days = bCalendar.get(Calendar.DAY_OF_YEAR)
                - aCalendar.get(Calendar.DAY_OF_YEAR);
        int y2 = bCalendar.get(Calendar.YEAR);
        // Across years, the day-of-year difference is corrected by adding each crossed year's
        // length. From 31 December of a non-leap year to 1 January: 1 - 365 = -364, plus that
        // year's 365 days gives 1.
        if (aCalendar.get(Calendar.YEAR) != y2) {
            do {
                // getActualMaximum reads aCalendar's year before it advances, so a leap year adds
                // 366.
                days += aCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                aCalendar.add(Calendar.YEAR, 1);
            } while (aCalendar.get(Calendar.YEAR) != y2);
        }
        return days;
    }

    /**
     * Current time in the default time zone as "yyyy-MM-dd HH:mm:ss", the layout strToDate(String)
     * parses.
     */
    public static String getSYSData() {
        SimpleDateFormat dateformat1 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return dateformat1.format(new Date());
    }

    /**
     * format must be a valid SimpleDateFormat pattern; an invalid one throws
     * IllegalArgumentException.
     */
    public static String getSYSData(String format) {
        SimpleDateFormat dateformat1 = new SimpleDateFormat(format);
        return dateformat1.format(new Date());
    }

    /**
     * Chooses the text by calendar day. Today gives hours or minutes ago from the absolute gap,
     * yesterday "昨天 HH:mm" and the day before "前天 HH:mm". Any other day gives "MM-dd HH:mm", and
     * an unparseable string gives "刚刚".
     */
    public static String getTimeAgo(String strDate, String fmt) {
        Date date = strToDate(strDate, fmt);
        if (date != null) {
            if (isToday((date).getTime())) {
                return formatTimeAgo(timeBetween(date, new Date()));
            } else if (isYesterday(date.getTime())) {
                return convertDateFormat(date, "昨天 HH:mm");
            } else if (isBeforeYesterday(date.getTime())) {
                return convertDateFormat(date, "前天 HH:mm");
            } else {
                return convertDateFormat(date, TIME_FORMAT_OUPUT_DEF);
            }
        } else {
            return "刚刚";
        }
    }

    /**
     * Splits on elapsed time rather than calendar day: more than 24 hours ago gives "yyyy-MM-dd
     * HH:mm", and anything nearer, future times included, goes through formatTimeAgo. Unparseable
     * input gives "刚刚".
     */
    public static String getTimeAgoForCurrent(String strDate, String fmt) {
        String outputFmt = "yyyy-MM-dd HH:mm";
        Date date = strToDate(strDate, fmt);
        if (date != null) {
            if(isMoreThan24Hours(strDate, fmt)){
                return convertDateFormat(date, outputFmt);
            }else {
                return formatTimeAgo(timeBetween(date, new Date()));
            }
        } else {
            return "刚刚";
        }
    }

    /**
     * 获取日期的显示字符串
     * <p/>
     * 0点-7════"凌晨" hh:mm
     * 7点-12════"上午" hh:mm
     * 12点-18════"下午" hh:mm
     * 18点-24════"晚上" hh:mm
     *
     * @param date 时间
     * @return String格式时间
     */
    public static String getTimestampString(Date date) {
        String dataFmt;
        // The app's configured language, not the date, picks the style. Any language code
        // containing "zh" gets Chinese day-part words with a 12-hour "hh" clock; others get a
        // 24-hour "HH" clock.
        String lan = LogisAPPApplication.getInstance().getResources().getConfiguration().locale.getLanguage();
        boolean isZH = lan.contains("zh");
        long curTimeStamp = date.getTime();
        if (isToday(curTimeStamp)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int hours = cal.get(Calendar.HOUR_OF_DAY);
            // Day parts by hour of day: 0-6 凌晨, 7-11 上午, 12-17 下午, 18-23 晚上. E.g. 18:30 prints "晚上
            // 06:30" in Chinese and "18:30" otherwise.
            if (hours > 17) {
                dataFmt = (isZH ? "晚上 hh:mm" : "HH:mm");
            } else if (hours >= 0 && hours <= 6) {
                dataFmt = (isZH ? "凌晨 hh:mm" : "HH:mm");
            } else if (hours > 11 && hours <= 17) {
                dataFmt = (isZH ? "下午 hh:mm" : "HH:mm");
            } else {
                dataFmt = (isZH ? "上午 hh:mm" : "HH:mm");
            }

        } else if (isYesterday(curTimeStamp)) {
            dataFmt = (isZH ? "昨天 HH:mm" : "MM-dd HH:mm");
        } else {
            // Dates that are neither today nor yesterday use Chinese "M月d日" without leading zeros,
            // or "MM-dd HH:mm" otherwise; no year is shown.
            dataFmt = (isZH ? "M月d日 HH:mm" : "MM-dd HH:mm");
        }
        SimpleDateFormat sdf = isZH ? new SimpleDateFormat(dataFmt, Locale.CHINA)
                : new SimpleDateFormat(dataFmt, Locale.US);
        return sdf.format(date);
    }

    /**
     * True only when timestamp falls on the calendar day two days from today, not for any later
     * day.
     */
    public static boolean isAfterTomorrow(long timestamp) {
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTimeInMillis(timestamp);
        Calendar tomorrowCal = Calendar.getInstance();
        tomorrowCal.add(Calendar.DATE, 2); // 后天
        return isSameDay(todayCal, tomorrowCal);
    }

    /**
     * True only on the calendar day two days before today.
     */
    public static boolean isBeforeYesterday(long timestamp) {
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTimeInMillis(timestamp);
        Calendar tomorrowCal = Calendar.getInstance();
        tomorrowCal.add(Calendar.DATE, -2); // 前天
        return isSameDay(todayCal, tomorrowCal);
    }

    /**
     * True when date is at most day days ahead of now, which includes every past date; null or day
     * 0 gives false. day*24*3600 is an int product before the long multiply, exact for day up to
     * 24855.
     */
    public static boolean isInSomeDays(Date date, int day) {
        if (date == null || day == 0) return false;
        Date now = new Date();
        long l = date.getTime() - now.getTime();
        if (l <= day * 24 * 3600 * 1000L) {
            return true;
        }
        return false;
    }

    /**
     * Compares elapsed milliseconds, strictly over 86,400,000; a future or unparseable time gives
     * false.
     */
    public static boolean isMoreThan24Hours(String strDate, String fmt) {
        Date date = strToDate(strDate, fmt);
        if (date == null) {
            return false;
        }
        Date now = new Date(); //当前时间
        return  (now.getTime() - date.getTime())> 24*60*60*1000L;
    }

    /**
     * Each field is read in its own calendar's time zone; the time of day is ignored.
     */
    public static boolean isSameDay(Calendar date1, Calendar date2) {
        return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)
                && date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH)
                && date1.get(Calendar.DAY_OF_MONTH) == date2.get (Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameDayWithToday(Date date) {
        if (date == null) {
            Log.e(logTag, "isSameDayWithToday: date is null");
            return false;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar newCal = Calendar.getInstance();
        Date now = new Date();
        nowCal.setTime(now);
        newCal.setTime(date);
        boolean sameDay = nowCal.get(Calendar.YEAR) == newCal.get(Calendar.YEAR) &&
                nowCal.get(Calendar.MONTH) == newCal.get(Calendar.MONTH) &&
                nowCal.get(Calendar.DAY_OF_MONTH) == newCal.get(Calendar.DAY_OF_MONTH);
        if (sameDay) {
            Log.d(logTag, "isSameDayWithToday: true");
        } else {
            Log.d(logTag, "isSameDayWithToday: false");
        }
        return sameDay;
    }

    public static boolean isSameMonthWithToday(Date date) {
        return isSameMonthWithDate(date, new Date());
    }

    /**
     * Compares year and month only, so the 1st and the 31st of one month match; a null first date
     * logs and gives false.
     */
    public static boolean isSameMonthWithDate(Date date, Date date2) {
        if (date == null) {
            Log.e(logTag, "isSameDayWithToday: date is null");
            return false;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar newCal = Calendar.getInstance();
        nowCal.setTime(date);
        newCal.setTime(date2);
        boolean sameMonth = (newCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)) &&
                (newCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH));
        if (sameMonth) {
            Log.d(logTag, "isSameMonthWithToday: true");
        } else {
            Log.d(logTag, "isSameMonthWithToday: false");
        }
        return sameMonth;
    }

    /**
     * Compares the first days of both weeks; the week start follows the default locale.
     */
    public static boolean isSameWeekWithToday(Date date) {
        if (date == null) {
            Log.e(logTag, "isSameWeekWithToday: date is null");
            return false;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar newCal = Calendar.getInstance();
        Date now = new Date();
        nowCal.setTime(now);
        newCal.setTime(date);
        // Moving both calendars to the first day of their week turns the week test into a day
        // test. With a Sunday start, a Saturday and the next Sunday fall in different weeks.
        nowCal.set(Calendar.DAY_OF_WEEK, nowCal.getFirstDayOfWeek());
        newCal.set(Calendar.DAY_OF_WEEK, newCal.getFirstDayOfWeek());
        boolean sameDay = isSameDay(nowCal, newCal);
        if (sameDay) {
            Log.d(logTag, "isSameWeekWithToday: true");
        } else {
            Log.d(logTag, "isSameWeekWithToday: false");
        }
        return sameDay;
    }

    /**
     * Compares calendar days in the default time zone, not a 24-hour window: 00:01 today is today,
     * and 23:59 yesterday is not.
     */
    public static boolean isToday(long timestamp) {
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTimeInMillis(timestamp);
        Calendar nowCal = Calendar.getInstance();

        return isSameDay(todayCal, nowCal);
    }

    public static boolean isTomorrow(long timestamp) {
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTimeInMillis(timestamp);
        Calendar tomorrowCal = Calendar.getInstance();
        tomorrowCal.add(Calendar.DATE, 1); // 明天

        return isSameDay(todayCal, tomorrowCal);
    }

    /**
     * 23:59 yesterday counts as yesterday even when it was only two minutes ago.
     */
    public static boolean isYesterday(long timestamp) {
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTimeInMillis(timestamp);
        Calendar tomorrowCal = Calendar.getInstance();
        tomorrowCal.add(Calendar.DATE, -1); // 昨天

        return isSameDay(todayCal, tomorrowCal);
    }

    /**
     * s is epoch milliseconds, formatted in the default time zone.
     */
    public static String stampToDate(long s, String fmt) {
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        String res;
        Date date = new Date(s);
        res = sdf.format(date);
        return res;
    }

    /**
     * 计算两个日期相差的秒数
     *
     * @param smallDate 较小的时间
     * @param bigDate   较大的时间
     * @return 相差秒数：正值 或 负值 本方法不判断较大或者较小时间，负值则证明smallDate小于bigDate
     */
    public static long secondsBetween(Date smallDate, Date bigDate) {
        // A null on either side logs and gives 0, which timeBetween turns into all-zero parts.
        if (smallDate == null || bigDate == null) {
            Logger.e("date is null");
            return 0;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(smallDate);
        long end = calendar.getTimeInMillis();
        calendar.setTime(bigDate);
        long start = calendar.getTimeInMillis();
        // Computes smallDate minus bigDate, truncated toward zero: a gap of -1500 ms gives -1.
        return (end - start) / 1000;
    }

    public static Date strToDate(String strDate) {
        return strToDate(strDate, TIME_FORMAT_INPUT_DEF);
    }

    /**
     * Returns null instead of throwing on bad or null input. SimpleDateFormat is lenient by
     * default, so out-of-range fields roll over and text after the matched pattern is ignored.
     */
    public static Date strToDate(String strDate, String inputPattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(inputPattern);
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (Exception e) {
            Log.e(logTag, "error:strDate-->" + strDate);
        }
        return date;
    }

    public static long[] timeBetween(Date smallDate, Date bigDate) {
        long[] times = new long[4]; // day,hour,minute,second
        long seconds = Math.abs(secondsBetween(smallDate, bigDate));
        // Null dates or equal times return four zeros.
        if (seconds == 0) {
            return times;
        }
        // Example 93784 s: 1 day (86400), 7384 left gives 2 hours, and 184 left gives 3 minutes
        // and 4 seconds, so {1, 2, 3, 4}. The absolute value makes argument order irrelevant.
        times[0] = seconds / (1 * 24 * 60 * 60); // day
        seconds = seconds % (1 * 24 * 60 * 60);

        times[1] = seconds / (1 * 60 * 60); // hour
        seconds = seconds % (1 * 60 * 60);

        times[2] = seconds / 60; // minute

        times[3] = seconds % 60;// second
        return times;
    }

    /**
     * Parses both strings with the default pattern; a span under a minute or unparseable input
     * gives "1分钟".
     */
    public static String timeBetween(String startDate, String endDate) {
        long[] times = timeBetween(startDate, endDate, DateUtil.TIME_FORMAT_INPUT_DEF);
        return formatTime(times);
    }

    public static long[] timeBetween(String startDate, String endDate,
                                     String inputPattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(inputPattern);
        Date smallDate = null;
        Date bigDate = null;
        try {
            smallDate = sdf.parse(startDate);
            bigDate = sdf.parse(endDate);
            return timeBetween(smallDate, bigDate);
        } catch (Exception e) {
            Log.e(logTag, "error:smallDate-->" + startDate);
            Log.e(logTag, "error:bigDate-->" + endDate);
        }
        // Reached only when a parse fails: four zeros, which formatTime shows as "1分钟".
        return new long[4];
    }

    /**
     * Unlike timeBetween(String, String), empty or unparseable input gives "" here, not "1分钟".
     */
    public static String timeBetweenNow(String strDate) {
        if (StringUtils.isEmpty(strDate)) {
            Log.e(logTag, "timeBetweenNow:strDate is empty");
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (Exception e) {
            Log.e(logTag, "error:strDate-->" + strDate);
            return "";
        }

        long[] times = timeBetween(date, new Date());
        return formatTime(times);
    }

    public static String convertDateFormat(String strDate, String outputPattern) {
        return convertDateFormat(strDate, TIME_FORMAT_INPUT_DEF, outputPattern);
    }

    /**
     * An unparseable input makes strToDate return null, and formatting null throws inside the try,
     * so the result is "" as for empty input.
     */
    public static String convertDateFormat(String strDate, String inputPattern,
                                           String outputPattern) {
        if (StringUtils.isEmpty(strDate)) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(outputPattern);
        String res = "";
        try {
            Date date = strToDate(strDate, inputPattern);
            res = sdf.format(date);
        } catch (Exception e) {
            Log.e(logTag, "error:strDate-->" + strDate);
        }
        return res;
    }

    public static String convertDateFormat(Date date, String outputPattern) {
        if (date == null) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(outputPattern);
        String res = "";
        try {
            res = sdf.format(date);
        } catch (Exception e) {
            Log.e(logTag, "convertDateFormat error:date-->" + date

                    + ";outputPattern-->" + outputPattern);
        }
        return res;
    }

    /** The time now, "yyyy-MM-dd HH:mm:ss" (e.g. a list's last refresh time). */
    public static String getCurrentTime() {
        return getSYSData();
    }

    /** The same as {@link #getCurrentTime()}. */
    public static String currentTime() {
        return getSYSData();
    }

    /** The same as {@link #getCurrentTime()}. */
    public static String now() {
        return getSYSData();
    }

    /** A file name made from the time now, e.g. "20240101120000123.jpg" for an uploaded photo. */
    public static String newFileName() {
        // Millisecond precision only: two calls within the same millisecond return the same name.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date()) + ".jpg";
    }

    /** The backend's time; null when it can't be read. */
    public static Date parseDate(String time) {
        // The text must be in "yyyy-MM-dd HH:mm:ss"; empty text returns null before any parse.
        if (time == null || time.length() == 0) {
            return null;
        }
        return strToDate(time);
    }

    /** The date in the pattern; "" for null. */
    public static String formatDate(Date date, String pattern) {
        return convertDateFormat(date, pattern);
    }

    /** The backend's time in the pattern; "" when it can't be read. */
    public static String formatDate(String time, String pattern) {
        return convertDateFormat(time, pattern);
    }

    /** The same as {@link #formatDate(String, String)}. */
    public static String format(String time, String pattern) {
        return formatDate(time, pattern);
    }

    /** The calendar days from the first date to the second (0 the same day, 1 the next...). */
    public static int daysBetween(Date from, Date to) {
        // Both ends are cut to local midnight, so times of day don't matter: 23:59 to 00:01 the
        // next day is 1. A to date before from gives a negative count.
        Calendar start = dayStart(from);
        Calendar end = dayStart(to);
        long days = (end.getTimeInMillis() - start.getTimeInMillis()) / (24L * 60 * 60 * 1000);
        return (int) days;
    }

    /**
     * Works on a new Calendar set from the date, so the caller's Date is left unchanged.
     */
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
        // An unreadable start becomes null, then four zeros, and so shows "1分钟".
        return formatTime(timeBetween(parseDate(start), new Date()));
    }

    /** The time between the backend's start and end times, e.g. "2小时30分钟". */
    public static String durationBetween(String start, String end) {
        return timeBetween(start, end);
    }
}
