/*
 * Serializable request bean for a paged driver query scoped to an enterprise and a period. It
 * carries the same date fields as the ranking request plus a queryScope value. Every field is a
 * primitive or a string set through plain setters, with no validation or derived state.
 */
package com.tormevik.android.megatron.app.bean.drivingbehavior;

import java.io.Serializable;

public class DrivingBehaviorDriverDTO implements Serializable{
	private	String entId;
	private String dailyTime;
	private String weeklyFromTime;
	private String weekToTime;
	private String monthlyTime;
	/**
	 * Paging values are primitive int, so an unset page index or size reads as 0 rather than null,
	 * unlike the boxed paging in BehaviorAlarmDTO.
	 */
	private int pageIndex;
	private int pageSize;
	private int type;
	private int queryScope;
	
	public String getDailyTime() {
		return dailyTime;
	}
	public String getEntId() {
		return entId;
	}
	public String getMonthlyTime() {
		return monthlyTime;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public int getPageSize() {
		return pageSize;
	}
	public int getQueryScope() {
		return queryScope;
	}
	public int getType() {
		return type;
	}
	public String getWeekToTime() {
		return weekToTime;
	}
	public String getWeeklyFromTime() {
		return weeklyFromTime;
	}
	public void setDailyTime(String dailyTime) {
		this.dailyTime = dailyTime;
	}
	public void setEntId(String entId) {
		this.entId = entId;
	}
	public void setMonthlyTime(String monthlyTime) {
		this.monthlyTime = monthlyTime;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setQueryScope(int queryScope) {
		this.queryScope = queryScope;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setWeekToTime(String weekToTime) {
		this.weekToTime = weekToTime;
	}
	public void setWeeklyFromTime(String weeklyFromTime) {
		this.weeklyFromTime = weeklyFromTime;
	}
	
}
