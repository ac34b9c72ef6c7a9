/*
 * Mutable, serializable request bean for behavior-alarm queries: callers fill in an enterprise, a
 * driver or person, an alarm code or classification, a paging window and one of several date
 * fields, and the object is read back through its getters. No method validates or links fields, so
 * any combination a caller sets is carried as is.
 */
package com.tormevik.android.megatron.app.bean.drivingbehavior;

import java.io.Serializable;

public class BehaviorAlarmDTO implements Serializable{
	/**
	 * Boxed Integer, so an unset classification stays null rather than 0, unlike the primitive
	 * type field.
	 */
	private Integer behavioralClassification;
	private String alarmCode;
	private String alarmName;
	private int type;
	/**
	 * Both paging values are Integer and start as null, so a caller can tell "not given" apart
	 * from page 0; no range is checked.
	 */
	private Integer pageIndex,pageSize;
	private String entId;
	/**
	 * The day, week-range and month times are plain strings with no format enforced here, and the
	 * class does not decide which of them applies.
	 */
	private String dailyTime;
	private String weeklyFromTime;
	private String weekToTime;
	private String monthlyTime;
	private String personName;
	private String ymDriverId;
	public String getAlarmCode() {
		return alarmCode;
	}
	public String getAlarmName() {
		return alarmName;
	}
	public Integer getBehavioralClassification() {
		return behavioralClassification;
	}
	public String getDailyTime() {
		return dailyTime;
	}
	public String getEntId() {
		return entId;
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
	public String getPersonName() {
		return personName;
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
	public String getYmDriverId() {
		return ymDriverId;
	}
	public void setAlarmCode(String alarmCode) {
		this.alarmCode = alarmCode;
	}
	public void setAlarmName(String alarmName) {
		this.alarmName = alarmName;
	}
	public void setBehavioralClassification(Integer behavioralClassification) {
		this.behavioralClassification = behavioralClassification;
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
	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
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
	public void setYmDriverId(String ymDriverId) {
		this.ymDriverId = ymDriverId;
	}
}
