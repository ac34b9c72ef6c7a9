/*
 * Serializable pair of counts that splits drivers into those with alarms and those without; the
 * class does not relate them to any total.
 */
package com.tormevik.android.megatron.app.bean.drivingbehavior;

import java.io.Serializable;

public class DrivingBehaviorDriverNumVO implements Serializable{
	private int alarmNum;
	private int unAlarmNum;
	
	public int getAlarmNum() {
		return alarmNum;
	}
	public int getUnAlarmNum() {
		return unAlarmNum;
	}
	public void setAlarmNum(int alarmNum) {
		this.alarmNum = alarmNum;
	}
	public void setUnAlarmNum(int unAlarmNum) {
		this.unAlarmNum = unAlarmNum;
	}
	
}
