/*
 * Mutable holder for one alarm tally: the alarm's name and code, how many times it occurred, and
 * an int classification of the deducted driving behaviour.
 */
package com.tormevik.android.megatron.app.bean.safe;

public class DriverSafetyIndexRemindVO {

	private String alarmName; // 报警名称
	private String alarmCode; // 报警代码
	/**
	 * A primitive int, so an entry built without setting the count reads as zero occurrences.
	 */
	private int alarmNumber; // 发生数量
	private int behavioralClassification; //驾驶行为减分分类

	public String getAlarmCode() {
		return alarmCode;
	}

	public String getAlarmName() {
		return alarmName;
	}

	public int getAlarmNumber() {
		return alarmNumber;
	}

	public int getBehavioralClassification() {
		return behavioralClassification;
	}

	public void setAlarmCode(String alarmCode) {
		this.alarmCode = alarmCode;
	}

	public void setAlarmName(String alarmName) {
		this.alarmName = alarmName;
	}

	public void setAlarmNumber(int alarmNumber) {
		this.alarmNumber = alarmNumber;
	}

	public void setBehavioralClassification(int behavioralClassification) {
		this.behavioralClassification = behavioralClassification;
	}
}
