/*
 * Alarm categories for filtering, each an int code with a label, with lookups by code or by label
 * that return UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.drivingbehavior;

public enum BehaviorAlarmType {
	UNKNOWN(-1,"未知"),
	ALL(0,"全部"),
	BAD(1,"驾驶陋习"),
	SAFE(2,"主动安全"),
	SPEED(3,"速度相关"),
	OTHER(4,"其他"),;


	
	/** 值 */
	private final int val;
	/** 描述 */
	private final String sval;

	BehaviorAlarmType(int val, String sval){
		this.val = val;
		this.sval = sval;
	}

	/**
	 * UNKNOWN carries -1, so both -1 and any unlisted code such as 5 resolve to UNKNOWN, while 0
	 * resolves to ALL.
	 */
	public static BehaviorAlarmType getEnumForId(int bval){
		for (BehaviorAlarmType b : BehaviorAlarmType.values()) {
			if(b.getValue() == bval){
				return b;
			}
		}
		return UNKNOWN;
	}
	
	public static BehaviorAlarmType getEnumForString(String sval){
		for (BehaviorAlarmType b : BehaviorAlarmType.values()) {
			if(b.getStrValue().equals(sval)){
				return b;
			}
		}
		return UNKNOWN;
	}
	
	public String getStrValue(){
		return sval;
	}
	
	public int getValue(){
		return val;
	}
}
