/*
 * Statistic periods (day, week, month) for behavior analysis, each an int code with a label;
 * lookups by code or by label fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.drivingbehavior;

/**
 * 行为分析筛选-日期类型
 */
public enum DrivingBehaviorDateType {
	UNKNOWN(0,"未知"),
	DAY(1,"日"),
	WEEK(2,"周"),
	MONTH(3,"月");
	
	/** 值 */
	private final int val;
	/** 描述 */
	private final String sval;

	DrivingBehaviorDateType(int val, String sval){
		this.val = val;
		this.sval = sval;
	}

	/**
	 * Codes 1, 2 and 3 give DAY, WEEK and MONTH; for example, 4 matches nothing and returns
	 * UNKNOWN, whose own code is 0.
	 */
	public static DrivingBehaviorDateType getEnumForId(int bval){
		for (DrivingBehaviorDateType b : DrivingBehaviorDateType.values()) {
			if(b.getValue() == bval){
				return b;
			}
		}
		return UNKNOWN;
	}
	
	public static DrivingBehaviorDateType getEnumForString(String sval){
		for (DrivingBehaviorDateType b : DrivingBehaviorDateType.values()) {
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
