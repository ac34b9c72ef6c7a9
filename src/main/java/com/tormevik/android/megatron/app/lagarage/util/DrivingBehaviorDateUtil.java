/*
 * Builds date lists for driving-behaviour views: seven days from a date, a month padded back to
 * the Sunday on or before the 1st, the first day of each month of a year, and the
 * Sunday-to-Saturday weeks covering a month as WeekDateVO. Dates go in and out as "yyyy-MM-dd"
 * strings through DateUtil. The week checks compare those strings directly, which works because
 * this format sorts in date order.
 */
package com.tormevik.android.megatron.app.lagarage.util;

import com.tormevik.android.megatron.app.bean.lagarage.info.WeekDateVO;
import com.tormevik.android.megatron.app.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DrivingBehaviorDateUtil {
	
	public static List<String> getEveryWeekDateListByDate(String dateYMD){
		List<String> lists = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(DateUtil.strToDate(dateYMD,"yyyy-MM-dd"));
		for (int i=0; i<7; i++) {
			if (i>0) {
				// Setting DAY_OF_MONTH past the month's end rolls into the next month, e.g. day 31
				// of a 30-day month becomes day 1 of the following month.
				calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
			}
			lists.add(DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd"));
		}
		return lists;
	}
	
	public static List<String> getALLMonthDayDateListByDate(String dateYMD){
		List<String> lists = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(DateUtil.strToDate(dateYMD,"yyyy-MM-dd"));
		// The month length is read before moving to the 1st. DAY_OF_WEEK - 1 is 0 for Sunday
		// through 6 for Saturday, so a 30-day month starting on Wednesday gives day 3 and a total
		// of 33 entries.
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int day = calendar.get(Calendar.DAY_OF_WEEK)-1;
		days += day;
		// Subtracting past day 1 rolls back into the previous month, landing on the Sunday on or
		// before the 1st.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - day );
		for (int i=0; i<days; i++) {
			if(i>0){
				calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
			}
			lists.add(DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd"));
		}
		return lists;
	}
	
	public static List<String> getALLYearMonthDateListByDate(String dateYM){
		List<String> lists = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(DateUtil.strToDate(dateYM,"yyyy-MM-dd"));
		// Only the input's year is used, and the output runs from the 1st of January to the 1st of
		// December.
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DAY_OF_MONTH,1);
		for (int i=0; i<12; i++) {
			if(i>0){
				calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
			}
			lists.add(DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd"));
		}
		return lists;
	}
	
	public static List<WeekDateVO> getWeekDateListByMonth(int year,int month){
		List<WeekDateVO> lists = new ArrayList<WeekDateVO>();
		Calendar calendar = Calendar.getInstance();
		// The Date constructor takes the year minus 1900 and a zero-based month, so month 3
		// becomes index 2.
		calendar.setTime(new Date(year-1900,month-1,1));
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int day = calendar.get(Calendar.DAY_OF_WEEK)-1;
		days += day;
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - day );
		int weekNum = 0;
		// Steps 7 days at a time through the padded length, one VO per week; 33 days give i = 0,
		// 7, 14, 21 and 28, which is five weeks. weekNum is zero-based and indexes getWeekOfMonth.
		for (int i=0; i<days; i+=7) {
			WeekDateVO vo = new WeekDateVO();
			vo.setYear(calendar.get(Calendar.YEAR));
			vo.setMonth(calendar.get(Calendar.MONTH)+1);
			vo.setWeekNum(weekNum++);
			vo.setWeekDescribe(getWeekOfMonth(weekNum-1));
			if(i>0){
				calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
			}
			vo.setWeekStartDate(DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd"));
			// After this the calendar sits on the Saturday, and the +1 in the next iteration moves
			// it to the following Sunday.
			calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 6);
			vo.setWeekEndDate(DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd"));
			vo.setWeekCycleDescribe(formatDateRange(vo.getWeekStartDate(),vo.getWeekEndDate()));
			vo.setIntoByCurrent(isIntoWeekCycleByCurrent(vo.getWeekStartDate(),vo.getWeekEndDate()));
			lists.add(vo);
		}
		return lists;
	}
	
	private static String formatDateRange(String startDate, String endDate) {
		String startDateStr = DateUtil.convertDateFormat(startDate, "yyyy-MM-dd", "MM.dd");
		String endDateStr = DateUtil.convertDateFormat(endDate, "yyyy-MM-dd", "MM.dd");
		return String.format("%s-%s", startDateStr,endDateStr);
	}
	/**
	 * 当前时间是否落在这一周之间
	 * @param weekStartTime
	 * @param weekEndTime
	 * @return
	 */
	public static boolean isIntoWeekCycleByCurrent(String weekStartTime,String weekEndTime){
		Calendar calendar = Calendar.getInstance();
		return isIntoWeekCycleByTarget(calendar,weekStartTime,weekEndTime);
	}
	public static boolean isIntoWeekCycleByTarget(Calendar targetCalendar,String weekStartTime,String weekEndTime){
		String currTime = DateUtil.convertDateFormat(targetCalendar.getTime(), "yyyy-MM-dd");
		// Both bounds are inclusive and are compared as "yyyy-MM-dd" strings.
		return currTime.compareTo(weekStartTime)>=0&&currTime.compareTo(weekEndTime)<=0;
	}
	public static String getWeekOfMonth(int num){
		// num is a zero-based index into the seven labels.
		String[] weeks = new String[]{"第一周","第二周","第三周","第四周","第五周","第六周","第七周"};
		return weeks[num];
	}
	
	public static String generateDate(int year, int month, int day){
		Calendar calendar = Calendar.getInstance();
		// Month is 1-based here and the result is zero-padded, e.g. month 3, day 5 gives
		// "yyyy-03-05" for the given year.
		calendar.setTime(new Date(year-1900,month-1,day));
		return DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd");
	}
}
