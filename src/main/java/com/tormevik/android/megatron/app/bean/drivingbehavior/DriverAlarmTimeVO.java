/*
 * Serializable pair of an alarm type name and the time it occurred, both kept as unparsed strings,
 * for listing a driver's alarms.
 */
package com.tormevik.android.megatron.app.bean.drivingbehavior;

import java.io.Serializable;

public class DriverAlarmTimeVO implements Serializable{
	private String alarmName; //报警类型名称
	private String alarmTime; //报警时间

	public String getAlarmName() {
		return alarmName;
	}

	public String getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmName(String alarmName) {
		this.alarmName = alarmName;
	}

	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
	
}
