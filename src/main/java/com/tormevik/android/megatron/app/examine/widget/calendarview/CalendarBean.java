/*
 * Holds one selectable calendar cell as a year, a 1-based month, a day and a quarter. It is built
 * either from a millisecond timestamp or from a mode plus a year and a mode-specific number, and
 * it formats itself as text for list cells and parent screens. The quarter fields are derived
 * through CalendarUtil from the month, except in quarter mode, where the month is derived from the
 * quarter. Every formatter switches on the same CalendarMode values and falls back to a year/month
 * string for any other mode.
 */
package com.tormevik.android.megatron.app.examine.widget.calendarview;

import com.tormevik.android.megatron.app.bean.examine.CalendarMode;

import java.io.Serializable;
import java.util.Calendar;

/**
 * @Description: 日历bean(对应calendaeView可能显示的day month year)
 * 
 *
 */
public class CalendarBean implements Serializable{
	public int year;
	public int day;  // 1-31
	public int month; // 1-12
	public String quarterStr;
	public int quarterNum;

	/**
	 * Reads the fields in the device's default time zone, since Calendar.getInstance uses it, and
	 * shifts the month to 1-12 before the quarter is derived from it.
	 */
	public CalendarBean(long time){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;  // Calendar MONTH 0-11
		day = calendar.get(Calendar.DAY_OF_MONTH);
		quarterStr = CalendarUtil.getQuarterStrFromMonth(month);
		quarterNum = CalendarUtil.getQuarterNum(month);
	}
	
	/**
	 * dateofMode is the day in day mode, the month in week and month mode, and the quarter number
	 * in quarter mode; year mode ignores it. A mode matching no branch leaves day and month at 0
	 * and quarterStr null.
	 */
	public CalendarBean(int calendarMode, int year, int dateofMode) {
		this.year = year;
		if(calendarMode==(CalendarMode.DAY_MODE.getMode())){
			this.day = dateofMode;
			this.month = this.month;
			quarterStr = CalendarUtil.getQuarterStrFromMonth(day);
			quarterNum = CalendarUtil.getQuarterNum(month);
		}else if(calendarMode==CalendarMode.MONTH_MODE.getMode()
				||calendarMode==CalendarMode.WEEK_MODE.getMode()){
			this.day = 1;
			this.month = dateofMode;
			quarterStr = CalendarUtil.getQuarterStrFromMonth(dateofMode);
			quarterNum = CalendarUtil.getQuarterNum(month);
		}else if(calendarMode==CalendarMode.QUARTER_MODE.getMode()){
			this.day = 1;
			this.quarterNum  = dateofMode;
			this.month = CalendarUtil.getMonth(quarterNum);
			quarterStr = CalendarUtil.getQuarterStrFromNum(quarterNum);
		}else if(calendarMode==CalendarMode.YEAR_MODE.getMode()){
			// Year mode pins day and month to 1 and derives the quarter from that month.
			this.day = 1;
			this.month = 1;
			this.quarterNum  = CalendarUtil.getQuarterNum(month);
			quarterStr = CalendarUtil.getQuarterStrFromNum(quarterNum);
		}
	}

	/**
	 * Left-pads to two digits, so 7 gives "07" and 12 stays "12".
	 */
	private String padNumber(int number) {
		return (number < 10 ? "0" : "") + number;
	}

	/**
	 * 业务模块日历时显示
	 * @param calendarMode
	 * @return
	 */
	public String getDataManageShowTextFormMode(int calendarMode) {
		if (calendarMode == CalendarMode.MONTH_MODE.getMode()) {
			return String.format("%s年%s月", year, month);
		} else if (calendarMode == CalendarMode.QUARTER_MODE.getMode()) {
			return String.format("%s年-%s", year, quarterStr);
		} else if (calendarMode == CalendarMode.YEAR_MODE.getMode()) {
			return String.format("%s年", year);
		} else {
			return String.format("%s/%s", year, month);
		}
	}
	
	/**
	 * 获取父界面显示的text(含有范围)
	 * @param calendarMode  当前父界面选择模式
	 * @return
	 */
	public String getParentShowTextFormMode(int calendarMode){
		if(calendarMode==CalendarMode.DAY_MODE.getMode()){
			// Month 3 and day 5 give "03.05".
			return String.format("%s.%s", padNumber(month), padNumber(day));
		}
		else if(calendarMode==CalendarMode.MONTH_MODE.getMode()
				||calendarMode==CalendarMode.WEEK_MODE.getMode()){
			return String.format("%s月", padNumber(month));
		}
		else if(calendarMode==CalendarMode.QUARTER_MODE.getMode()){
			return String.format("%s年-%s", year, quarterStr);
		}
		else if(calendarMode==CalendarMode.YEAR_MODE.getMode()){
			return String.format("%s年", year);
		}
		else{
			return String.format("%s/%s", year, month);
		}
	}
	
	/**
	 * CalendarListView里实际展示的text文字
	 * @param calendarMode
	 * @return
	 */
	public String getShowTextFormMode(int calendarMode){
		// Unlike the parent text, the cell text is unpadded and shows only the unit the mode steps
		// by.
		if(calendarMode==CalendarMode.DAY_MODE.getMode()){
			return String.format("%s日", day);
		}
		else if(calendarMode==CalendarMode.MONTH_MODE.getMode()
				||calendarMode==CalendarMode.WEEK_MODE.getMode()){
			return String.format("%s月", month);
		}
		else if(calendarMode==CalendarMode.QUARTER_MODE.getMode()){
			return quarterStr;
		}
		else if(calendarMode==CalendarMode.YEAR_MODE.getMode()){
			return String.format("%s年", year);
		}
		else{
			return String.format("%s/%s", year, month);
		}
	}
	
	@Override
	public String toString() {
		return year+"/"+month;
	}
}
