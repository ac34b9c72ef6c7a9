/*
 * Serializable description of one calendar week: its year, month and week number, its start and
 * end dates as strings, two text descriptions, and a flag for whether the current period is
 * entered by default.
 */
package com.tormevik.android.megatron.app.bean.drivingbehavior;

import java.io.Serializable;

public class WeekDateVO implements Serializable{
	private int year;    //年
	private int month;   //月
	/**
	 * weekNum, year and month are independent ints; nothing here derives them from the date
	 * strings or checks that they agree.
	 */
	private int weekNum; //周次
	private String weekStartDate; //周开始日期
	private String weekEndDate;   //周结束日期
	private String weekCycleDescribe; //周期描述
	private String weekDescribe;// 周期概述
	private boolean isIntoByCurrent; //是否默认进入本期
	
	public int getMonth() {
		return month;
	}
	public String getWeekCycleDescribe() {
		return weekCycleDescribe;
	}
	public String getWeekDescribe() {
		return weekDescribe;
	}
	public String getWeekEndDate() {
		return weekEndDate;
	}
	public int getWeekNum() {
		return weekNum;
	}
	public String getWeekStartDate() {
		return weekStartDate;
	}
	public int getYear() {
		return year;
	}
	/**
	 * Following the JavaBeans boolean pattern, the accessors name the property intoByCurrent,
	 * while the field keeps its "is" prefix.
	 */
	public boolean isIntoByCurrent() {
		return isIntoByCurrent;
	}
	public void setIntoByCurrent(boolean isIntoByCurrent) {
		this.isIntoByCurrent = isIntoByCurrent;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public void setWeekCycleDescribe(String weekCycleDescribe) {
		this.weekCycleDescribe = weekCycleDescribe;
	}
	public void setWeekDescribe(String weekDescribe) {
		this.weekDescribe = weekDescribe;
	}
	public void setWeekEndDate(String weekEndDate) {
		this.weekEndDate = weekEndDate;
	}
	public void setWeekNum(int weekNum) {
		this.weekNum = weekNum;
	}
	public void setWeekStartDate(String weekStartDate) {
		this.weekStartDate = weekStartDate;
	}
	public void setYear(int year) {
		this.year = year;
	}
	
}
