/*
 * Builds yyyy-MM-dd date lists and Sunday-to-Saturday week ranges for driving behavior views, and
 * tests whether a day falls inside a range. Date strings are parsed and formatted through
 * DateUtil. All stepping goes through a lenient Calendar, so setting a day below 1 or past the
 * month's end moves into the adjacent month. getWeekDateListByMonth ties the rest together: it
 * walks a month week by week, labels each week with getWeekOfMonth, formats its range with
 * formatDateRange and marks the week holding today via isIntoWeekCycleByCurrent.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.util;

import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.megatron.app.bean.drivingbehavior.WeekDateVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 驾驶行为日期处理工具类
 *
 */
public class DrivingBehaviorDateUtil {

    /**
     * 拼接日期区间（开始日期，结束日期）
     * @param startDate 开始日期（yyyy-MM-dd）
     * @param endDate 结束日期（yyyy-MM-dd）
     * @return string
     */
    private static String formatDateRange(String startDate,String endDate){
        // Turns two yyyy-MM-dd strings into a label of the form MM.dd-MM.dd, with month and day
        // kept zero-padded.
        return String.format("%s-%s",
                DateUtil.convertDateFormat(startDate, "yyyy-MM-dd", "MM.dd"),
                DateUtil.convertDateFormat(endDate, "yyyy-MM-dd", "MM.dd"));
    }

    /**
     * 拼接日期
     * @param year 年
     * @param month 月
     * @param day 日
     * @return String
     */
    public static String generateDate(int year,int month,int day){
        Calendar calendar = Calendar.getInstance();
        // month is 1-based here. The deprecated Date constructor takes years since 1900 and a
        // 0-based month, and it normalizes out-of-range values, so day 0 gives the last day of the
        // previous month.
        calendar.setTime(new Date(year-1900,month-1,day));
        return DateUtil.convertDateFormat(calendar.getTime(),"yyyy-MM-dd");
    }

    /**
     * 获取当前月所有天（含首周中上月的日期）
     *
     * @param date 数据日期
     * @return List<String>
     */
    public static List<String> getALLMonthDayDateListByDate(String date) {
        List<String> dayDateList = new ArrayList<String>();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.strToDate(date, "yyyy-MM-dd"));
        // dayNum is the length of the month that contains the given date.
        int dayNum = calendar.getActualMaximum(Calendar.DATE);

        calendar.set(Calendar.DATE, 1);
        int week = calendar.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so week - 1 days of the previous month lead into
        // the first week. Example: a 31-day month starting on Wednesday gives week 4 and dateNum
        // 34, that is 3 leading days plus 31.
        int dateNum = week + dayNum - 1;

        // Steps back to the Sunday on or before the 1st; for week 4 this sets day -2, which the
        // lenient Calendar resolves to the previous month's third-last day.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - (week - 1));

        for (int i = 0; i < dateNum; i++) {
            if (i > 0) {
                // Advances one day after the first entry, so the list runs without gaps across the
                // month boundary and ends on the month's last day.
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
            }
            String dayDate = DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd");

            dayDateList.add(dayDate);
        }

        return dayDateList;
    }

    /**
     * 获取当前年所有月
     *
     * @param date 数据日期
     * @return List<String>
     */
    public static List<String> getALLYearMonthDateListByDate(String date) {
        List<String> monthDateList = new ArrayList<String>();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.strToDate(date, "yyyy-MM-dd"));
        int monthNum = 12;

        // Resets to the 1st of January of the parsed year, so the loop yields the twelve
        // first-of-month dates of that year.
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DATE, 1);

        for (int i = 0; i < monthNum; i++) {
            if (i > 0) {
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
            }
            String monthDate = DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd");

            monthDateList.add(monthDate);
        }

        return monthDateList;
    }

    /**
     * 获取从数据日期起的连续七天
     *
     * @param date 数据日期
     * @return List<String>
     */
    public static List<String> getEveryWeekDateListByDate(String date) {
        List<String> weeklyDateList = new ArrayList<String>();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.strToDate(date, "yyyy-MM-dd"));
        // Starts at the given day itself, not at a week boundary; days past the month's end roll
        // into the next month.
        int dayNum = 7;

        for (int i = 0; i < dayNum; i++) {
            if (i > 0) {
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
            }
            String dayDate = DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd");

            weeklyDateList.add(dayDate);
        }

        return weeklyDateList;
    }


    /**
     * 据月份初始对象计算出当月所有周数据
     * @param year 年
     * @param month 月
     * @return 周数据列表
     */
    public static List<WeekDateVO> getWeekDateListByMonth(int year,int month){
        List<WeekDateVO> weekDateVOList=new ArrayList<>();
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(new Date(year-1900,month-1,1));
        //获取当前月有多少天
        int dayNum=calendar.getActualMaximum(Calendar.DATE);
        //周日为0，周一为1
        int week=calendar.get(Calendar.DAY_OF_WEEK)-1;
        int dateNum=week+dayNum;
        //回退到所在周的周日
        calendar.set(Calendar.DATE,calendar.get(Calendar.DATE)-week);
        // Stepping i by 7 while i < dateNum yields ceil(dateNum / 7) weeks. Example: 30 days
        // starting on Saturday gives 6 + 30 = 36, so i takes 0, 7, 14, 21, 28 and 35 and six weeks
        // result. The largest case, 31 days from Saturday, also gives six, so weekNum stays within
        // 0 to 5.
        for (int i = 0; i < dateNum; i += 7) {
            WeekDateVO weekDateVO=new WeekDateVO();
            weekDateVO.setYear(calendar.get(Calendar.YEAR));
            weekDateVO.setMonth(calendar.get(Calendar.MONTH)+1);
            weekDateVO.setWeekNum(i/7);
            weekDateVO.setWeekDescribe(getWeekOfMonth(weekDateVO.getWeekNum()));
            if (i>0){
                //从上周结束日期的下一天开始
                calendar.set(Calendar.DATE,calendar.get(Calendar.DATE)+1);
            }
            weekDateVO.setWeekStartDate(DateUtil.convertDateFormat(calendar.getTime(),"yyyy-MM-dd"));
            // Each week ends six days after its start, on Saturday. The next pass adds one day to
            // land on Sunday, so the weeks are contiguous and the last one may run into the next
            // month.
            calendar.set(Calendar.DATE,calendar.get(Calendar.DATE)+6);
            weekDateVO.setWeekEndDate(DateUtil.convertDateFormat(calendar.getTime(),"yyyy-MM-dd"));
            weekDateVO.setWeekCycleDescribe(formatDateRange(weekDateVO.getWeekStartDate(),weekDateVO.getWeekEndDate()));
            weekDateVO.setIntoByCurrent(isIntoWeekCycleByCurrent(weekDateVO.getWeekStartDate(),weekDateVO.getWeekEndDate()));
            weekDateVOList.add(weekDateVO);
        }
        return weekDateVOList;
    }


    /**
     * 获取第几周
     * @param num 第几周
     * @return 周描述
     */
    public static String getWeekOfMonth(int num) {
        // num indexes the seven labels directly, so it must lie between 0 and 6;
        // getWeekDateListByMonth only passes 0 to 5.
        String[] arr=new String[]{"第一周","第二周","第三周","第四周","第五周","第六周","第七周"};
        return arr[num];
    }


    /**
     * 比对当前日期
     * @param weekStartDate 起始日期
     * @param weekEndDate 结束日期
     * @return 当前日期是否在周期内
     */
    public static boolean isIntoWeekCycleByCurrent(String weekStartDate,String weekEndDate){
        // Uses the current date in the device's default time zone.
        Calendar calendar=Calendar.getInstance();
       return isIntoWeekCycleByTarget(calendar,weekStartDate,weekEndDate);
    }

    /**
     * 比对目标日期
     * @param calendar 目标日期
     * @param weekStartDate 起始日期
     * @param weekEndDate 结束日期
     * @return 目标日期是否在周期内
     */
    public static boolean isIntoWeekCycleByTarget(Calendar calendar,String weekStartDate,String weekEndDate){
       // Only the calendar day matters: the target is reduced to yyyy-MM-dd and compared as a
       // string. This orders the same as by date because the year comes first and every part is
       // zero-padded. Both ends are inclusive, so the start and end days count as inside.
       String currentDate=DateUtil.convertDateFormat(calendar.getTime(),"yyyy-MM-dd");
       if (currentDate.compareTo(weekStartDate)>=0 && currentDate.compareTo(weekEndDate)<=0){
           return true;
       }
       return false;
    }

}
