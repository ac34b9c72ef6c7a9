/*
 * Read-only alarm summary: an int behaviour classification, an alarm code, a driver name, an alarm
 * number and an alarm name, none of them assigned in this class.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

public class CarSafetyIndexRemindVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int behavioralClassification;

	private String alarmCode;

	private String driverName;

	/**
	 * alarmNumber is a String, so any numeric use needs parsing first.
	 */
	private String alarmNumber;

	private String alarmName;

	public int getBehavioralClassification() {
		return behavioralClassification;
	}

	public String getAlarmCode() {
		return alarmCode;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getAlarmNumber() {
		return alarmNumber;
	}

	public String getAlarmName() {
		return alarmName;
	}
}
