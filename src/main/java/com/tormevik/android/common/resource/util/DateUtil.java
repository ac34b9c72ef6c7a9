/*
 * Converts between date strings, Date objects and timestamps with SimpleDateFormat patterns, and
 * builds readable Chinese duration and relative-time text. Parsing goes through strToDate, which
 * logs failures and returns null, and most callers turn that null into "" or a fixed word instead
 * of throwing. Differences are computed in whole seconds by secondsBetween, split into a {days,
 * hours, minutes, seconds} array by timeBetween, and that array is rendered by formatTime or
 * formatTimeAgo. Calendar checks such as today, yesterday or same week use Calendar.getInstance,
 * so they follow the device's default time zone and locale.
 */
package com.tormevik.android.common.resource.util;

import android.annotation.SuppressLint;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间处理工具类
 * 
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

    /**
     * 日志TAG
     */
    private static final String LOG_TAG = "DateUtil";

    /**
     * 默认输入格式
     */
    public static final String TIME_FORMAT_INPUT_DEF = "yyyy-MM-dd HH:mm:ss";

    /**
     * 默认输入格式
     */
    public static final String TIME_FORMAT_INPUT_DEF_YMDHM = "yyyy-MM-dd HH:mm";

    /**
     * 默认输出格式
     */
    public static final String TIME_FORMAT_OUPUT_DEF = "MM-dd HH:mm";

    public static final String TIME_FORMAT_OUPUT_CN = "MM月dd日HH:mm";

    public static final String TIME_FORMAT_TODAY = "yyyy-MM-dd";

    public static final String TIME_FORMAT_SECOND_OF_HOUR = "HH:mm:ss";

    /**
     * 将默认格式的字符串，转换为默认输出格式
     * 
     * @param strDate 默认输入格式的字符串
     * @return 返回String
     */
    public static String convertDateFormat(String strDate) {
        // Assumes yyyy-MM-dd HH:mm:ss input and gives MM-dd HH:mm output, so "2020-03-05 14:07:00"
        // becomes "03-05 14:07".
        return convertDateFormat(strDate, TIME_FORMAT_INPUT_DEF, TIME_FORMAT_OUPUT_DEF);
    }

    /**
     * 将默认格式的字符串，转换为默认输出格式
     *
     * @param strDate 默认输入格式的字符串
     * @param outputPattern 输出时间格式
     *
     * @return 返回String
     */
    public static String convertDateFormat(String strDate, String outputPattern) {
        // Only the output pattern varies; the input must still match TIME_FORMAT_INPUT_DEF.
        return convertDateFormat(strDate, TIME_FORMAT_INPUT_DEF, outputPattern);
    }

    /**
     * 转换日期格式
     * 
     * @param strDate 日期字符串
     * @param inputPattern 输入时间格式
     * @param outputPattern 输出时间格式
     * @return 返回String
     */
    public static String convertDateFormat(String strDate, String inputPattern,
                                           String outputPattern) {
        // Null or empty input returns "" without attempting a parse.
        if(StringUtils.isEmpty(strDate))
            return "";

        String resultDate = "";
        DateFormat outData = new SimpleDateFormat(outputPattern);

        try {
            // When parsing fails strToDate returns null, format then throws, and the catch leaves
            // resultDate as "", so a bad string gives "" rather than an exception.
            Date date = DateUtil.strToDate(strDate, inputPattern);
            resultDate = outData.format(date);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "error:strDate-->" + strDate);
        }
        return resultDate;
    }

    /**
     * 天数计算
     *
     * @param smallDate
     * @param bigDate
     * @param pattern
     * @return long[] 返回值为：{天, 时, 分, 秒}
     */
    public static long[] timeBetween(String smallDate, String bigDate, String pattern) {
        // A parse failure on either string, including a null argument, is logged and yields
        // {0,0,0,0}, the same array as two equal times.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            return timeBetween(sdf.parse(smallDate), sdf.parse(bigDate));
        } catch (Exception ex) {
            Log.e(LOG_TAG, "error:smallDate-->" + smallDate);
            Log.e(LOG_TAG, "error:bigDate-->" + bigDate);
        }
        return new long[4];
    }

    /**
     * 天数计算
     *
     * @param smallDate
     * @param bigDate
     * @return long[] 返回值为：{天, 时, 分, 秒}
     */
    public static long[] timeBetween(Date smallDate, Date bigDate) {
        // secondsBetween returns small minus big, which is negative when the arguments are in the
        // expected order; taking the absolute value makes argument order irrelevant.
        long diff = secondsBetween(smallDate, bigDate);
        diff = Math.abs(diff);
        if (diff == 0) {
            return new long[4];
        }
        // For 93784 seconds: day = 93784/86400 = 1, hour = 26 % 24 = 2, minute = 1563 % 60 = 3,
        // second = 4, so the result is {1,2,3,4}.
        long day = diff / (24 * 60 * 60);
        long hour = (diff / (60 * 60) % 24);
        long min = ((diff / (60)) % 60);
        long sec = (diff % 60);
        return new long[] {day, hour, min, sec};
    }

    /**
     * 将秒数格式化为时长字符串（如：1天2小时3分钟4秒）
     *
     * @param microsecond 总秒数
     * @return
     */
    public static String formatDuring(long microsecond) {
        // For 93784 seconds the result is "1天2小时3分钟4秒"; zero units are left out, so 3600 gives
        // "1小时", and 0 or a negative input gives "".
        long dueTime = microsecond; // 总秒数
        long day2 = dueTime / (24 * 60 * 60); // 转换成多少天
        long hour2 = (dueTime / (60 * 60) % 24); // 转换成多少小时
        long min2 = ((dueTime / (60)) % 60); // 转换成多少分钟
        long second2 = (dueTime % 60); // 剩余秒数

        StringBuilder builder = new StringBuilder();
        if (day2 > 0)
            builder.append(day2 + "天");
        if (hour2 > 0)
            builder.append(hour2 + "小时");
        if (min2 > 0)
            builder.append(min2 + "分钟");
        if (second2 > 0)
            builder.append(second2 + "秒");
        return builder.toString();
    }

    /**
     * 将秒数格式化为时长字符串（如：1天2小时3分钟4秒）
     *
     * @param microsecond 总秒数
     * @return
     */
    public static String formatDuring2(long microsecond) {
        // Same arithmetic and output as formatDuring.
        long dueTime = microsecond; // 总秒数
        long day2 = dueTime / (24 * 60 * 60); // 转换成多少天
        long hour2 = (dueTime / (60 * 60) % 24); // 转换成多少小时
        long min2 = ((dueTime / (60)) % 60); // 转换成多少分钟
        long second2 = (dueTime % 60); // 剩余秒数

        StringBuilder builder = new StringBuilder();
        if (day2 > 0)
            builder.append(day2 + "天");
        if (hour2 > 0)
            builder.append(hour2 + "小时");
        if (min2 > 0)
            builder.append(min2 + "分钟");
        if (second2 > 0)
            builder.append(second2 + "秒");
        return builder.toString();
    }

    /**
     * 将时间格式化为字符串
     *
     * @param timeNumber 时间格式 , 单位为：天，时，分，秒
     * @return 返回值为：**天**小时**分钟，为空时返回1分钟
     */
    public static String formatTime(long[] timeNumber) {
        // Only indexes 0 to 2 are rendered, so seconds are dropped: {0,2,0,45} gives "2小时". Zero
        // or negative entries are also skipped.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < timeNumber.length; i++) {
            if (timeNumber[i] > 0) {
                switch (i) {
                    case 0:
                        builder.append(timeNumber[i] + "天");
                        break;
                    case 1:
                        builder.append(timeNumber[i] + "小时");
                        break;
                    case 2:
                        builder.append(timeNumber[i] + "分钟");
                        break;
                    default:
                        break;
                }
            }
        }
        // An all-zero array or one with only seconds still prints a minimum of "1分钟" rather than
        // an empty string.
        if (builder.length() == 0) {
            return "1分钟";
        }

        return builder.toString();
    }

    /**
     * 获取时间距当前时间
     *
     * @param strDate
     * @param pattern
     * @return 比如 1分钟 1小时 昨天 前天
     */
    public static String getTimeAgo(String strDate,String pattern){
        // An unparsable string gives "刚刚". A date from today gives a relative hours or minutes
        // string, and yesterday and the day before get prefixed labels with the time. Anything
        // else falls back to MM-dd HH:mm.
        Date date = strToDate(strDate,pattern);
        if (date != null) {
            if (isToday(date.getTime())) {
                // The days slot is always 0 for a time on the same calendar day, so
                // formatTimeAgo's hours-or-minutes output is enough here.
                return formatTimeAgo(timeBetween(date,new Date()));
            }else if (isYesterday(date.getTime())){
                return convertDateFormat(date,"昨天 HH:mm");
            }else if (isBeforeYesterday(date.getTime())){
                return convertDateFormat(date,"前天 HH:mm");
            }else {
                return convertDateFormat(date,TIME_FORMAT_OUPUT_DEF);
            }
        }else {
            return "刚刚";
        }
    }

    /**
     * Times more than 24 hours in the past are shown in full as yyyy-MM-dd HH:mm, anything else as
     * a relative string; strDate is parsed twice, once here and once in isMoreThan24Hours.
     */
    public static String getTimeAgoForCurrent(String strDate, String pattern){
        Date date = strToDate(strDate,pattern);
        if (date != null) {
            if (isMoreThan24Hours(strDate,pattern)){
                return convertDateFormat(date,TIME_FORMAT_INPUT_DEF_YMDHM);
            }
            return formatTimeAgo(timeBetween(date,new Date()));
        }else {
            return "刚刚";
        }
    }

    /**
     * 判断是否是一天前
     *
     * @param dateStr
     * @param pattern
     * @return
     */
    public static boolean isMoreThan24Hours(String dateStr,String pattern){
        // Compares the raw millisecond gap with 86,400,000; a date in the future gives a negative
        // gap and therefore false, as does an unparsable string.
        Date date = strToDate(dateStr,pattern);
        if (date != null) {
            Date nowDate = new Date();
            long l = nowDate.getTime() - date.getTime();
            if (l > 24 * 60 * 60 * 1000) {
                return true;
            }
        }

        return false;
    }

    /**
     * 格式化两个时间之间的差值
     *
     * @param timeNumber 时间格式 , 单位为：天，时，分，秒
     * @return 返回值为： **小时前、**分钟前 或 刚刚
     */
    public static String formatTimeAgo(long[] timeNumber) {
        StringBuilder builder = new StringBuilder();
        // Index 1 holds hours, so the output is "N小时前" when at least one hour has passed,
        // otherwise "N分钟前"; under a minute gives "刚刚". The days slot is never read.
        long day = timeNumber[1];
        if (day > 0) {
            builder.append(day);
            builder.append("小时前");
        }else {
            long minute = timeNumber[2];
            if (minute > 0) {
                builder.append(minute);
                builder.append("分钟前");
            }
        }
        if (builder.length() == 0) {
            return "刚刚";
        }

        return builder.toString();
    }

    /**
     * 方法描述：计算两个日期的秒数差
     *
     * @return long
     */
    public static long secondsBetween(Date smallDate, Date bigDate) {
        if (smallDate == null || bigDate == null) {
            Logger.e("date is null");
            return 0;
        }
        // Returns (smallDate - bigDate) / 1000, truncated toward zero, so with a truly smaller
        // first argument the value is negative; a null argument is logged and gives 0.
        Calendar cal = Calendar.getInstance();
        cal.setTime(smallDate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bigDate);
        long time2 = cal.getTimeInMillis();
        return (time1 - time2) / 1000;
    }

    /**
     * 将时间戳格式化为时间字符串
     *
     * @param currentTimestamp
     * @param strDateFormat
     * @return 时间字符串
     */
    public static String stampToDate(long currentTimestamp, String strDateFormat) {
        // The timestamp is in milliseconds since the epoch and is formatted in the default time
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(strDateFormat);
        Date date = new Date(currentTimestamp);
        return simpleDateFormat.format(date);
    }

    /**
     * 将字符串按指定时间格式转为日期date
     * 
     * @param strDate
     * @param inputPattern
     * @return date
     */
    public static Date strToDate(String strDate, String inputPattern) {
        Date date = null;
        // Returns null rather than throwing on a mismatch or a null string; callers rely on that
        // null to choose their fallback.
        DateFormat format = new SimpleDateFormat(inputPattern);
        try {
            date = format.parse(strDate);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "error:strDate-->" + strDate);
        }
        return date;
    }

    /**
     * 把默认格式的字符串，转换成Date
     * 
     * @param strDate
     * @return date
     */
    public static Date strToDate(String strDate) {
        return strToDate(strDate, TIME_FORMAT_INPUT_DEF);
    }

    /**
     * 获得当前系统时间，返回String类型
     * 
     * @return String
     */
    public static String getSYSData() {
        // Formats the current time in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT_INPUT_DEF);
        return sdf.format(new Date());
    }

    /**
     * 获得当前系统时间，返回String类型
     * 
     * @return String
     */
    public static String getSYSData(String outputPattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(outputPattern);
        return sdf.format(new Date());
    }


    /**
     * 计算两个时间之间的时间差（以 ** 天 ** 时 ** 分为单位）
     *
     * @param smallDateStr
     *            较小日期，格式：yyyy-MM-dd HH:mm:ss
     * @param bigDateStr
     *            较大日期，格式：yyyy-MM-dd HH:mm:ss
     * @return 天数计算
     */
    public static String timeBetween(String smallDateStr, String bigDateStr) {
        // Both strings use yyyy-MM-dd HH:mm:ss; either order gives the same result because the
        // difference is made absolute.
        return formatTime(timeBetween(smallDateStr, bigDateStr, TIME_FORMAT_INPUT_DEF));
    }

    /**
     * 计算当前时间与指定时间的时间差（以 ** 天 ** 时 ** 分为单位）
     *
     * @param bigDateStr  （格式：yyyy-MM-dd HH:mm:ss）
     * @return
     */
    public static String timeBetweenNow(String bigDateStr) {

        // Empty input returns "" before parsing, so an empty value is not shown as the "1分钟"
        // minimum.
        if(StringUtils.isEmpty(bigDateStr)){
            Log.e(LOG_TAG, "timeBetweenNow:strDate is empty");
            return "";
        }

        Date bigDate = strToDate(bigDateStr);
        Date smallDate = new Date();

        if (bigDate == null)
            return "";

        // The parsed time is passed first and now second; only the absolute gap matters, so past
        // and future times format the same way.
        return formatTime(timeBetween(bigDate, smallDate));
    }

    /**
     * 获取对应日期后几天的日期
     *
     * @param date 日期
     * @param pattern 日期格式
     * @param days 天数
     * @return
     */
    public static String getAddedDateByDays(String date, String pattern, int days) {
        // Empty input or a zero offset returns the input untouched. Otherwise the string must
        // parse with pattern, and the result is re-formatted with that same pattern, so
        // "2020-03-05" plus 2 days in yyyy-MM-dd gives "2020-03-07".
        if (StringUtils.isNotEmpty(date) && days != 0) {
            Date addDate = strToDate(date, pattern);
            Calendar cal = Calendar.getInstance();
            cal.setTime(addDate);
            cal.add(Calendar.DAY_OF_MONTH, days);
            return convertDateFormat(cal.getTime(), pattern);
        }
        return date;
    }

    /**
     * 获取对应日期后几个月的日期
     *
     * @param date 日期
     * @param pattern 日期格式
     * @param months 月数
     * @return
     */
    public static String getAddedDateByMonths(String date, String pattern, int months) {
        // Same flow as getAddedDateByDays with months; Calendar clamps to the last valid day, so
        // the 31st plus one month lands on the target month's last day.
        if (StringUtils.isNotEmpty(date) && months != 0) {
            Date addDate = strToDate(date, pattern);
            Calendar cal = Calendar.getInstance();
            cal.setTime(addDate);
            cal.add(Calendar.MONTH, months);
            return convertDateFormat(cal.getTime(), pattern);
        }
        return date;
    }

    /**
     * 获取对应日期后几年的日期
     *
     * @param date 日期
     * @param pattern 日期格式
     * @param years 年数
     * @return
     */
    public static String getAddedDateByYears(String date, String pattern, int years) {
        // Same flow with years; a 29 February plus one year is clamped by Calendar to 28 February.
        if (StringUtils.isNotEmpty(date) && years != 0) {
            Date addDate = strToDate(date, pattern);
            Calendar cal = Calendar.getInstance();
            cal.setTime(addDate);
            cal.add(Calendar.YEAR, years);
            return convertDateFormat(cal.getTime(), pattern);
        }
        return date;
    }

    /**
     * 功能描述：返回自定义时间格式的字符串
     *
     * @param date    日期
     * @param pattern 时间格式
     * @return 格式化后的日期
     */
    public static String convertDateFormat(Date date, String pattern) {
        // A null date returns ""; a bad pattern throws when the formatter is built, which is
        // before the try block.
        if(date == null)
            return "";

        String resultDate = "";
        DateFormat outData = new SimpleDateFormat(pattern);

        try {
            resultDate = outData.format(date);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "convertDateFormat error:date-->" + date + ";outputPattern-->" + pattern);
        }
        return resultDate;
    }


    /**
     * 方法描述：返回两个时间之间的天数
     * @param date1
     * @param date2
     * @return int
     *
     */
    public static int getBetweenDay(Date date1, Date date2) {
        // Counts calendar-day boundaries, not 24-hour periods: 23:00 one day and 01:00 the next
        // give 1. The earlier date is always put in calendar1, so argument order does not matter.
        Calendar calendar1 = new GregorianCalendar();
        Calendar calendar2 = new GregorianCalendar();
        if (date1.getTime() > date2.getTime()) {
            calendar1.setTime(date2);
            calendar2.setTime(date1);
        } else {
            calendar1.setTime(date1);
            calendar2.setTime(date2);
        }
        // Within one year this is the whole answer; across years it starts negative, for example
        // day 1 minus day 365 gives -364.
        int day = calendar2.get(Calendar.DAY_OF_YEAR) - calendar1.get(Calendar.DAY_OF_YEAR);
        int y2 = calendar2.get(Calendar.YEAR);
        if (calendar1.get(Calendar.YEAR) != y2) {
            // Adds the full length of each year from the earlier one until the later year is
            // reached, so -364 plus 365 gives 1 for the last day of a 365-day year to the first
            // day of the next.
            do {
                day += calendar1.getActualMaximum(Calendar.DAY_OF_YEAR);// 得到当年的实际天数
                calendar1.add(Calendar.YEAR, 1);
            } while (calendar1.get(Calendar.YEAR) != y2);
        }
        return day;
    }


    /**
     * 判断日期是否今天
     */
    public static boolean isToday(long time) {
        // The time is in epoch milliseconds and is compared by year, month and day in the default
        // time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        Calendar current = Calendar.getInstance();
        return isSameDay(calendar, current);
    }

    /**
     * 判断日期是否明天
     */
    public static boolean isTomorrow(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        Calendar current = Calendar.getInstance();
        current.add(Calendar.DATE, 1);
        return isSameDay(calendar, current);
    }

    /**
     * 判断日期是否后天
     */
    public static boolean isAfterTomorrow(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        Calendar current = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so the day two days from now is found
        // correctly at month boundaries.
        current.add(Calendar.DAY_OF_MONTH, 2);
        return isSameDay(calendar, current);
    }

    /**
     * 判断日期是否昨天
     */
    public static boolean isYesterday(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        Calendar current = Calendar.getInstance();
        current.add(Calendar.DATE, -1);
        return isSameDay(calendar, current);
    }

    /**
     * 判断日期是否前天
     */
    public static boolean isBeforeYesterday(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        Calendar current = Calendar.getInstance();
        current.add(Calendar.DATE, -2);
        return isSameDay(calendar, current);
    }

    /**
     * 判断是否同一天
     */
    public static boolean isSameDay(Calendar day1, Calendar day2) {
        // Compares only year, month and day of month, ignoring the time of day and any difference
        // in time zone between the two calendars.
        return day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)
                && day1.get(Calendar.MONTH) == day2.get(Calendar.MONTH)
                && day1.get(Calendar.DAY_OF_MONTH) == day2.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isInSomeDays(Date givenDate, int days){
        if(givenDate == null || days == 0){
            return false;
        }

        Date currentDate = new Date();
        // True when givenDate is no more than days days after now, which includes every past date;
        // a null date or a zero count gives false.
        long differ = givenDate.getTime() - currentDate.getTime();

        // 每天有86,400秒，也就是24*60*60
        if(differ <= days * 24 *60 *60 * 1000L){
            return true;
        }

        return false;
    }

    /**
     * 是否是同一天
     * @param givenDate
     * @return
     */
    public static boolean isSameDayWithToday(Date givenDate){
        if(givenDate == null){
            Log.e(LOG_TAG, "isSameDayWithToday: date is null");
            return false;
        }

        Calendar currentCalendar = Calendar.getInstance();
        Calendar givenCalendar = Calendar.getInstance();

        // Setting the current date explicitly is redundant with getInstance but harmless; the
        // comparison then uses the same year, month and day fields as isSameDay.
        currentCalendar.setTime(new Date());
        givenCalendar.setTime(givenDate);

        boolean flag = false;

        if(currentCalendar.get(Calendar.YEAR) == givenCalendar.get(Calendar.YEAR) &&
                currentCalendar.get(Calendar.MONTH) == givenCalendar.get(Calendar.MONTH) &&
                currentCalendar.get(Calendar.DATE) == givenCalendar.get(Calendar.DATE)){
            flag = true;
        }

        Log.d(LOG_TAG, "isSameDayWithToday: " + flag);
        return flag;
    }

    /**
     * 是否是同一月份
     * @param givenDate
     * @return
     */
    public static boolean isSameMonthWithToday(Date givenDate){
        return isSameMonthWithDate(givenDate,new Date());
    }

    /**
     * Only givenDate is checked for null; date must be non-null or setTime throws.
     */
    public static boolean isSameMonthWithDate(Date givenDate,Date date){
        if (givenDate == null) {
            Log.e(LOG_TAG, "isSameDayWithToday: date is null");
            return false;
        }

        Calendar currentCalendar = Calendar.getInstance();
        Calendar givenCalendar = Calendar.getInstance();
        currentCalendar.setTime(date);
        givenCalendar.setTime(givenDate);

        boolean flag = false;

        if (givenCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                givenCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)) {
            flag = true;
        }

        Log.d(LOG_TAG, "isSameMonthWithToday: " + flag);
        return flag;
    }

    /**
     * 是否是同一周
     * @param givenDate
     * @return
     */
    public static boolean isSameWeekWithToday(Date givenDate){
        if(givenDate == null){
            Log.e(LOG_TAG, "isSameWeekWithToday: date is null");
            return false;
        }

        Calendar currentCalendar = Calendar.getInstance();
        Calendar givenCalendar = Calendar.getInstance();

        currentCalendar.setTime(new Date());
        givenCalendar.setTime(givenDate);

        boolean flag = false;

        // The week start follows the default locale.
        currentCalendar.set(Calendar.DAY_OF_WEEK, currentCalendar.getFirstDayOfWeek());
        // Both calendars are moved to the first day of their week, so the two dates fall in the
        // same week exactly when those week starts are the same day.
        givenCalendar.set(Calendar.DAY_OF_WEEK, givenCalendar.getFirstDayOfWeek());
        if (isSameDay(currentCalendar, givenCalendar)) {
            flag = true;
        }

        Log.d(LOG_TAG, "isSameWeekWithToday: " + flag);
        return flag;
    }

    /** 获取格式化的时间字符串
     * @param
     * @return
     */
    public static String getTimestampString(Date date) {
        long timestamp = date.getTime();
        String timestampString = null;
        if (isToday(timestamp))
        {
            String format = "";
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The hour of day picks the prefix: 0 to 6 early morning, 7 to 11 morning, 12 to 17
            // afternoon, 18 to 23 evening; date must be non-null.
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            if (h > 17)
            {
                format = "晚上 hh:mm";
            } else if (h >= 0 && h <= 6)
            {
                format = "凌晨 hh:mm";
            } else if (h > 11 && h <= 17)
            {
                format = "下午 hh:mm";
            } else
            {
                format = "上午 hh:mm";
            }
            // Today's times use hh, a 12-hour clock, because the prefix already gives the part of
            // the day, while yesterday and older dates use the 24-hour HH.
            timestampString = new SimpleDateFormat(format, Locale.CHINA).format(date);
        }
        else if (isYesterday(timestamp))
        {
            timestampString = new SimpleDateFormat("昨天 HH:mm", Locale.CHINA).format(date); // 昨天      hh:mm
        } else {
            timestampString = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(date); // 月份/日期 小时：分钟
        }

        return timestampString;
    }
}
