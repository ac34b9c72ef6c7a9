package com.tormevik.android.megatron.app.examine.widget.calendarview;

import com.tormevik.android.megatron.app.bean.examine.CalendarMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Date helpers for the calendar picker. Months are 1-12 here and are converted to Calendar's
 * 0-based months only inside this class.
 */
public class CalendarUtil {
    private static final int STRING_RESULT = 1;//返回字符串
    private static final int NUMBER_RESULT = 2;//返回数字

    public static final int DAY_MODE = 0;//天
    public static final int MONTH_MODE = 1;//月
    public static final int YEAR_MODE = 2;//年

    /**
     * 获取季度的字符串、数字表示
     *
     * @param month 月
     * @param type  STRING_RESULT返回字符串,其他返回数字
     * @return
     */
    private static Object getQuarterValue(int month, int type) {
        // A month outside 1-12 matches no branch and falls back to these Q1 / 1 defaults.
        int number = 1;
        String str = "Q1";

        if (month >= 1 && month <= 3) {
            number = 1;
            str = "Q1";
        } else if (month >= 4 && month <= 6) {
            number = 2;
            str = "Q2";
        } else if (month >= 7 && month <= 9) {
            number = 3;
            str = "Q3";
        } else if (month >= 10 && month <= 12) {
            number = 4;
            str = "Q4";
        }

        // Any type other than STRING_RESULT returns the number boxed as an Integer, which
        // getQuarterNum casts back to int.
        if (type == STRING_RESULT) {
            return str;
        } else {
            return number;
        }
    }

    /**
     * 获取当天的CalendarBean
     *
     * @return
     */
    public static CalendarBean getTodayCalendarBean() {
        return new CalendarBean(System.currentTimeMillis());
    }

    /**
     * 获取 year、month、day 向后offset的CalendarBean
     *
     * @param mode   日期单位，取值为DAY_MODE、MONTH_MODE、YEAR_MODE
     * @param year   年
     * @param month  月
     * @param day    日
     * @param offset 间隔
     * @return
     */
    public static CalendarBean getCalendarBean(int mode, int year, int month, int day, int offset) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day from getInstance(), so the result is local
        // midnight of the given date.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are 0-based, e.g. month 3 is stored as 2.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // An unknown mode applies no offset and returns the date itself. add() carries into larger
        // fields and clamps the day, so the 31st of January plus one month gives the last day of
        // February.
        switch (mode) {
            case DAY_MODE:
                //在当前日期上偏移offSet天
                calendar.add(Calendar.DAY_OF_MONTH, offset);
                break;
            case MONTH_MODE:
                //在当前月份上偏移offSet月
                calendar.add(Calendar.MONTH, offset);
                break;
            case YEAR_MODE:
                //在当前年份上偏移offSet年
                calendar.add(Calendar.YEAR, offset);
                break;
        }
        return new CalendarBean(calendar.getTimeInMillis());
    }

    /**
     * 获取 年-季度 的日期列表
     *
     * @param year    年
     * @return Q1、Q2、Q3、Q4
     */
    public static List<CalendarBean> getQuarterList(int year) {
        List<CalendarBean> calendarBeans = new ArrayList<>();
        // Quarters 1 to 4 are passed as the third constructor argument, giving four entries.
        for (int i = 1; i < 5; i++) {
            calendarBeans.add(new CalendarBean(CalendarMode.QUARTER_MODE.getMode(), year, i));
        }
        return calendarBeans;
    }

    /**
     * 获取月份所在半年的日期列表
     *
     * @param year  年
     * @param month 月，1-6为上半年，其他为下半年
     * @return 123456或7891011 12
     */
    public static List<CalendarBean> getCalendarBeanList(int year, int month) {
        int startMonth = 1;
        int endMonth = 12;

        // Any month up to 6, including 0 or negative values, selects the first half year. Anything
        // above 6 selects the second half.
        if (month <= 6) {
            startMonth = 1;
            endMonth = 6;
        } else {
            startMonth = 7;
            endMonth = 12;
        }

        List<CalendarBean> calendarBeans = new ArrayList<>();
        for (int i = startMonth; i <= endMonth; i++) {
            calendarBeans.add(new CalendarBean(CalendarMode.MONTH_MODE.getMode(), year, i));
        }
        return calendarBeans;
    }

    /**
     * 获取 当前日期向后移动offset天后的日期
     *
     * @param year   年
     * @param month  月
     * @param day    日
     * @param offset 天数偏移量
     * @return
     */
    public static CalendarBean getDayCalendarBean(int year, int month, int day, int offset) {
        return getCalendarBean(DAY_MODE, year, month, day, offset);
    }

    /**
     * 获取 当前日期偏移offset天后所在周的日历列表
     *
     * @param year   年
     * @param month  月
     * @param day    日
     * @param offset 天数偏移量
     * @return
     */
    public static List<CalendarBean> getDayList(int year, int month, int day, int offset) {
        CalendarBean one = getDayCalendarBean(year, month, day, offset);
        return getDayCalendarBeanList(one.year, one.month, one.day);
    }

    /**
     * 获取从该日期所在周的周日开始的日历列表
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @return
     */
    public static List<CalendarBean> getDayCalendarBeanList(int year, int month, int day) {
        List<CalendarBean> calendarBeanList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        //Calendar.DAY_OF_WEEK 1-7 （sunday,monday,tuesday,wednesday,thursday,friday,saturday）
        int delta = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // The day may drop below 1, e.g. day 2 - 3 = -1. The lenient Calendar moves this into the
        // previous month instead of throwing.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - delta);
        // DAY_MODE is 0, so this adds offsets 0 through 6 from that Sunday, seven entries in all.
        for (int i = DAY_MODE; i < 7; i++) {
            CalendarBean date = getDayCalendarBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), i);
            calendarBeanList.add(date);
        }
        return calendarBeanList;
    }

    /**
     * 获取 当前月份向后移动offset后的月份
     *
     * @param year   年
     * @param month  月
     * @param offset 月份偏移量
     * @return
     */
    public static CalendarBean getMonthCalendarBean(int year, int month, int offset) {
        return getCalendarBean(MONTH_MODE, year, month, 1, offset);
    }

    /**
     * 获取当前月份所在半年的月份列表
     *
     * @param year  年
     * @param month 月
     * @return
     */
    public static List<CalendarBean> getMonthList(int year, int month) {
        // Offset 0 still goes through Calendar, which normalises the month first. Month 13 becomes
        // January of the next year before the half year is chosen.
        CalendarBean monthCalendarBean = getMonthCalendarBean(year, month, 0);
        return getCalendarBeanList(monthCalendarBean.year, monthCalendarBean.month);
    }

    /**
     * 获取当前年份向后移动offset后的年份
     *
     * @param year   年
     * @param offset 年份偏移量
     * @return
     */
    public static CalendarBean getYearCalendarBean(int year, int offset) {
        return getCalendarBean(YEAR_MODE, year, 1, 1, offset);
    }

    /**
     * 获取以当前年份为起点向两侧延伸的年份列表
     *
     * @param year
     * @return
     */
    public static List<CalendarBean> getYearList(int year) {
        List<CalendarBean> calendarBeans = new ArrayList<>();
        // Offsets -2 to 1 give four years: year-2, year-1, year and year+1.
        for (int i = -2; i <= 1; i++) {
            CalendarBean date = getYearCalendarBean(year, i);
            calendarBeans.add(date);
        }
        return calendarBeans;
    }

    /**
     * 获取季度对应的月
     *
     * @param quarter 季度
     * @return
     */
    public static int getMonth(int quarter) {
        int month = 1;
        // A quarter outside 1-4 keeps the default of January.
        switch (quarter) {
            case 1:
                month = 1;
                break;
            case 2:
                month = 4;
                break;
            case 3:
                month = 7;
                break;
            case 4:
                month = 10;
                break;
        }
        return month;
    }

    /**
     * 获取月值对应的季度i，返回数值：1，2，3，4
     *
     * @param month 月
     * @return
     */
    public static int getQuarterNum(int month) {
        return (int) getQuarterValue(month, NUMBER_RESULT);
    }

    /**
     * 获取月值对应的季度i，返回字符串：Q1，Q2，Q3，Q4
     *
     * @param month 月
     * @return
     */
    public static String getQuarterStrFromMonth(int month) {
        return getQuarterValue(month, STRING_RESULT).toString();
    }
    
    /**
     * 由季度值 1.2.3.4 获取对应的字符串，如：Q1.Q2.Q3.Q4
     * @param quarterNum
     * @return
     */
    public static String getQuarterStrFromNum(int quarterNum) {
    	
    	if (quarterNum == 1) {
			return "Q1";
		}else if (quarterNum == 2) {
			return "Q2";
		}else if (quarterNum == 3) {
			return "Q3";
		}else if (quarterNum == 4) {
			return "Q4";
		}
    	
    	// Unlike getQuarterStrFromMonth, which falls back to "Q1", an out-of-range value here
    	// yields an empty string.
    	return "";
    }
}
