/*
 * Summary of alarm statistics for one query: driver totals, an overall alarm count, per-category
 * counts and the cut-off time the figures run to.
 */
package com.tormevik.android.megatron.app.bean.drivingbehavior;

public class BehaviorAlarmVO {
	/**
	 * totalDriverNum and alarmDriverNum are independent fields; nothing here keeps alarmDriverNum
	 * at or below totalDriverNum.
	 */
	private int totalDriverNum; //总司机数
	private int alarmDriverNum; //报警司机数
	private int totalNum;       //总报警次数
	/**
	 * These four counters carry the same labels as the SPEED, SAFE, BAD and OTHER constants of
	 * BehaviorAlarmType, but the class does not require them to add up to totalNum.
	 */
	private int speedDependentNum;      //速度相关
	private int activeSafetyNum;        //主动安全
	private int badDrivingHabitsNum;    //驾驶陋习
	private int otherNum;               //其它
	/**
	 * Kept as the raw string received; no date parsing happens here.
	 */
	private String deadline;            //截止时间
	
	public int getActiveSafetyNum() {
		return activeSafetyNum;
	}
	public int getAlarmDriverNum() {
		return alarmDriverNum;
	}
	public int getBadDrivingHabitsNum() {
		return badDrivingHabitsNum;
	}
	public String getDeadline() {
		return deadline;
	}
	public int getOtherNum() {
		return otherNum;
	}
	public int getSpeedDependentNum() {
		return speedDependentNum;
	}
	public int getTotalDriverNum() {
		return totalDriverNum;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public void setActiveSafetyNum(int activeSafetyNum) {
		this.activeSafetyNum = activeSafetyNum;
	}
	public void setAlarmDriverNum(int alarmDriverNum) {
		this.alarmDriverNum = alarmDriverNum;
	}
	public void setBadDrivingHabitsNum(int badDrivingHabitsNum) {
		this.badDrivingHabitsNum = badDrivingHabitsNum;
	}
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	public void setOtherNum(int otherNum) {
		this.otherNum = otherNum;
	}
	public void setSpeedDependentNum(int speedDependentNum) {
		this.speedDependentNum = speedDependentNum;
	}
	public void setTotalDriverNum(int totalDriverNum) {
		this.totalDriverNum = totalDriverNum;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	
}
