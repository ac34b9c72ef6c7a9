/*
 * Top level of the driving-record statistics: a vehicle total, a cut-off time and a list of
 * per-vehicle DrivingRecordCarVO records, each holding its own list of timed entries.
 */
package com.tormevik.android.megatron.app.bean.drivingbehavior;

import java.io.Serializable;
import java.util.List;

public class DrivingCarRecordStatisticsVO implements Serializable{
	private int totalCar;    //总车辆数
	private List<DrivingRecordCarVO> recordList;
	private String deadlineTime; //截止日期
	
	public String getDeadlineTime() {
		return deadlineTime;
	}
	/**
	 * Returns the stored list itself, so changes the caller makes show in this object; the list is
	 * null until set.
	 */
	public List<DrivingRecordCarVO> getRecordList() {
		return recordList;
	}
	public int getTotalCar() {
		return totalCar;
	}
	public void setDeadlineTime(String deadlineTime) {
		this.deadlineTime = deadlineTime;
	}
	public void setRecordList(List<DrivingRecordCarVO> recordList) {
		this.recordList = recordList;
	}
	public void setTotalCar(int totalCar) {
		this.totalCar = totalCar;
	}
	
}
