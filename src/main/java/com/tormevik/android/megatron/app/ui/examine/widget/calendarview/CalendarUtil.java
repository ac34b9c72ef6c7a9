/*
 * Builds CalendarBean values, and lists of them, for day, month, quarter and year pickers from
 * 1-based year, month and day numbers. getCalendarBean is the shared core. It pins a date at
 * midnight on a cleared Calendar, shifts it by an offset in the unit the mode picks, and wraps the
 * resulting millis. The day, month and year helpers call it with the fields they don't use fixed
 * at 1. The list builders expand one date into its Sunday-first week, its half-year of months, the
 * four quarters of its year, or a four-year window, while the quarter helpers convert between
 * months, quarter numbers and "Q1" to "Q4" labels.
 */
package com.tormevik.android.megatron.app.ui.examine.widget.calendarview;

import com.tormevik.android.megatron.app.bean.examine.CalendarMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every member is static and no field holds mutable state, so calls can run in any order.
 */
public class CalendarUtil {
    /**
     * 只显示日
     */
    public static final int DAY_MODE = 0;
    /**
     * 只显示月
     */
    public static final int MONTH_MODE = 1;
    /**
     * 只显示年
     */
    public static final int YEAR_MODE = 2;

    /**
     * 季度字符串模式
     */
    private static final int QUARTER_STR_MODE = 1;
    /**
     * 季度数字模式
     */
    private static final int QUARTER_NUM_MODE = 2;

    /**
     * @param mode  1,字符串季度;2,数字季度
     */
    private static Object getQuarterByMonth(int month, int mode) {

        // These defaults cover months outside 1..12, so 0 or 13 yields "Q1" or 1 rather than an
        // error.
        String quarterStr = "Q1";
        int quarterNum = 1;

        if (month >= 1 && month <= 3) { // 第一季度
            quarterStr = "Q1";
            quarterNum = 1;
        } else if (month >= 4 && month <= 6) { // 第二季度
            quarterStr = "Q2";
            quarterNum = 2;
        } else if (month >= 7 && month <= 9) { // 第三季度
            quarterStr = "Q3";
            quarterNum = 3;
        } else if (month >= 10 && month <= 12) { // 第四季度
            quarterStr = "Q4";
            quarterNum = 4;
        }

        // Returns a String in mode 1 and a boxed Integer in any other mode, so callers cast or
        // stringify the Object.
        if (mode == QUARTER_STR_MODE) {
            return quarterStr;
        }

        return quarterNum;
    }

    /**
     * @param model 0显示日 1:显示月 2:显示年
     * @param offset 多模式的偏移量
     */
    public static CalendarBean getCalendarBean(int model, int year, int month, int day, int offset) {

        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day, so the result is midnight of the given date in
        // the default time zone; the next lines turn the 1-based month into Calendar's 0-based
        // value.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        switch (model) {
            case DAY_MODE:
                // add() carries into larger fields, e.g. 2024-12-31 with offset 1 becomes
                // 2025-01-01, and in month mode 2024-01-31 plus 1 clamps to 2024-02-29.
                calendar.add(Calendar.DAY_OF_MONTH, offset);
                break;
            case MONTH_MODE:
                calendar.add(Calendar.MONTH, offset);
                break;
            case YEAR_MODE:
                calendar.add(Calendar.YEAR, offset);
                break;
            // Any other mode returns the date unshifted.
            default:
                break;
        }

        return new CalendarBean(calendar.getTimeInMillis());
    }

    /**
     * 获取一个year内可选范围
     */
    public static List<CalendarBean> getCalendarBeanList(int year, int month) {

        int start = 1;
        int end = 12;

        // Splits the year into halves: month 4 gives months 1 to 6, and month 9 gives months 7 to
        // 12.
        if (month <= 6) {
            start = 1;
            end = 6;
        } else {
            start = 7;
            end = 12;
        }

        List<CalendarBean> list = new ArrayList<>();
        for (int monthTmp = start; monthTmp <= end; monthTmp++) {
            list.add(new CalendarBean(CalendarMode.MONTH_MODE.getMode(), year, monthTmp));
        }

        return list;
    }

    public static CalendarBean getDayCalendarBean(int year, int month, int day, int offset) {
        return getCalendarBean(DAY_MODE, year, month, day, offset);
    }

    /**
     * 获取该日所在的周内日期列表
     */
    public static List<CalendarBean> getDayCalendarBeanList(int year, int month, int day) {
        //一周的天数，偏移量为0到6
        int slideCount = 7;

        List<CalendarBean> list = new ArrayList<>();

        //构造当前日历
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        //计算每周第一天在current的前面几天 周日是第一天，周一需要向前数一天
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7 whatever the locale, so subtracting 1 gives
        // the days back to Sunday; a Wednesday (4) steps back 3.
        int headDay = weekDay - 1;
        // The default Calendar is lenient, so a day of 0 or below rolls into the previous month,
        // e.g. Thursday the 2nd becomes day -2, the last Sunday of the prior month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - headDay);

        //循环构造list
        for (int i = 0; i < slideCount; i++) {
            // The calendar stays on Sunday and i supplies the shift, so bean i is Sunday plus i
            // days, and getCalendarBean handles a month end inside the week.
            CalendarBean bean = getDayCalendarBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), i);
            list.add(bean);
        }

        return list;
    }

    public static List<CalendarBean> getDayList(int year, int month, int day, int offset) {
        // Shifts the date first, then returns the whole week that contains the shifted date.
        CalendarBean calendarBean = getDayCalendarBean(year, month, day, offset);
        return getDayCalendarBeanList(calendarBean.year, calendarBean.month, calendarBean.day);
    }

    public static CalendarBean getMonthCalendarBean(int year, int month, int offset) {
        return getCalendarBean(MONTH_MODE, year, month, 1, offset);
    }

    public static List<CalendarBean> getMonthList(int year, int month) {
        // Offset 0 only normalises the date to the first of its month before the half-year is
        // picked.
        CalendarBean calendarBean = getMonthCalendarBean(year,  month, 0);
        return getCalendarBeanList(calendarBean.year, calendarBean.month);
    }

    /**
     * 构造year年下的四个季度列表
     */
    public static List<CalendarBean> getQuarterList(int year) {
        int start = 1;
        int end = 5;

        List<CalendarBean> list = new ArrayList<>();
        // end is exclusive, giving quarters 1 to 4.
        for (int quarterTmp = start; quarterTmp < end; quarterTmp++) {
            list.add(new CalendarBean(CalendarMode.QUARTER_MODE.getMode(), year, quarterTmp));
        }

        return list;
    }

    /**
     * 获取季度数字
     */
    public static int getQuarterNum(int month) {
        // Unboxes the Integer that number mode returns.
        return (int) getQuarterByMonth(month, QUARTER_NUM_MODE);
    }

    /**
     * 获取季度起始月份
     */
    public static int getMonth(int quarter) {
        int month = 1;
        // Maps a quarter to its first month; 1 and any value outside 2..4 give January.
        switch (quarter) {
            case 2:
                month = 4;
                break;
            case 3:
                month = 7;
                break;
            case 4:
                month = 10;
                break;
            case 1:
            default:
                month = 1;
                break;
        }
        return month;
    }

    /**
     * 获取字符串季度
     */
    public static String getQuarterStrFromMonth(int month) {
        return String.valueOf(getQuarterByMonth(month, QUARTER_STR_MODE));
    }

    /**
     * 把季度数字转到季度字符串
     */
    public static String getQuarterStrFromNum(int quarter) {
        String quarterStr = "";

        // A value outside 1..4 matches no case and returns the empty string.
        switch (quarter) {
            case 1:
                quarterStr = "Q1";
                break;
            case 2:
                quarterStr = "Q2";
                break;
            case 3:
                quarterStr = "Q3";
                break;
            case 4:
                quarterStr = "Q4";
                break;
        }

        return quarterStr;
    }

    /**
     * 当前日期对应bean
     */
    public static CalendarBean getTodayCalendarBean() {
        // Wraps the current instant, time of day included, unlike the midnight values that
        // getCalendarBean builds.
        return new CalendarBean(System.currentTimeMillis());
    }

    public static CalendarBean getYearCalendarBean(int year, int offset) {
        return getCalendarBean(YEAR_MODE, year, 1, 1, offset);
    }

    public static List<CalendarBean> getYearList(int year) {

        List<CalendarBean> list = new ArrayList<>();

        // Offsets -2 through 1 give four years, e.g. 2024 yields 2022, 2023, 2024 and 2025.
        for (int offset = -2; offset <= 1; offset++)  {
            CalendarBean calendarBean = CalendarUtil.getYearCalendarBean(year, offset);

            list.add(calendarBean);
        }

        return list;
    }
}
