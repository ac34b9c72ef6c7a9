/*
 * Serializable request bean for paged driving-record queries, filtered by driver, vehicle and a
 * day, week or month period. It only stores values, and choosing which date field goes with type
 * is left to the caller.
 */
package com.tormevik.android.megatron.app.bean.drivingbehavior;

import java.io.Serializable;

public class DrivingRecordDTO implements Serializable{
	/**
	 * Boxed paging values start as null, so an unset page can be told apart from 0.
	 */
	private Integer pageIndex,pageSize;
	private String dailyTime;
	private String weeklyFromTime;
	private String weekToTime;
	private String monthlyTime;
	private String driverId;
	private String carGuid;//车辆id
	/**
	 * The codes 1, 2 and 3 listed here equal the DAY, WEEK and MONTH values of
	 * DrivingBehaviorDateType, so that enum's getValue() fits; the default 0 matches its UNKNOWN.
	 */
	private int type;//type 统计类型：1-按日 2-按周 3-按月
	public String getCarGuid() {
		return carGuid;
	}
	public String getDailyTime() {
		return dailyTime;
	}
	public String getDriverId() {
		return driverId;
	}
	public String getMonthlyTime() {
		return monthlyTime;
	}
	public Integer getPageIndex() {
		return pageIndex;
	}
	public Integer getPageSize() {
		return pageSize;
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
	public void setCarGuid(String carGuid) {
		this.carGuid = carGuid;
	}
	public void setDailyTime(String dailyTime) {
		this.dailyTime = dailyTime;
	}
	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}
	public void setMonthlyTime(String monthlyTime) {
		this.monthlyTime = monthlyTime;
	}
	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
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
