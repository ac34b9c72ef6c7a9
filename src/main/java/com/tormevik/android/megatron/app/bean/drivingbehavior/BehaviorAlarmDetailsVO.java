/*
 * Holds one alarm type's figures for display: its code and name, how many times it fired and how
 * many drivers triggered it.
 */
package com.tormevik.android.megatron.app.bean.drivingbehavior;

public class BehaviorAlarmDetailsVO {
	/**
	 * A new instance reports 0 for both counts until they are set.
	 */
	private int driverTimes;    //报警司机数
	private String alarmCode;   //报警code
	private String alarmName;   //报警名称
	private int number;         //报警次数
	
	public String getAlarmCode() {
		return alarmCode;
	}
	public String getAlarmName() {
		return alarmName;
	}
	public int getDriverTimes() {
		return driverTimes;
	}
	public int getNumber() {
		return number;
	}
	public void setAlarmCode(String alarmCode) {
		this.alarmCode = alarmCode;
	}
	public void setAlarmName(String alarmName) {
		this.alarmName = alarmName;
	}
	public void setDriverTimes(int driverTimes) {
		this.driverTimes = driverTimes;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	
}
