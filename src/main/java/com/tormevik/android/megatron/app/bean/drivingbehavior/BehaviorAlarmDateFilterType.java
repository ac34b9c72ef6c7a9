/*
 * Time-range choices for the behavior-alarm filter, each an int code with a label and resolvable
 * from either; UNKNOWN (code 0) is the fallback.
 */
package com.tormevik.android.megatron.app.bean.drivingbehavior;

/**
 * 行为报警筛选-报警时间-类型
 */
public enum BehaviorAlarmDateFilterType {
	UNKNOWN(0,"未知"),
	LAST_WEEK(1,"近一周"),
	LAST_MONTH(2,"近一月");
	
	/** 值 */
	private final int val;
	/** 描述 */
	private final String sval;

	BehaviorAlarmDateFilterType(int val, String sval){
		this.val = val;
		this.sval = sval;
	}

	/**
	 * Compares codes with ==; for example, 2 returns LAST_MONTH, while 3 or any negative value
	 * matches nothing and returns UNKNOWN.
	 */
	public static BehaviorAlarmDateFilterType getEnumForId(int bval){
		for (BehaviorAlarmDateFilterType b : BehaviorAlarmDateFilterType.values()) {
			if(b.getValue() == bval){
				return b;
			}
		}
		return UNKNOWN;
	}
	
	public static BehaviorAlarmDateFilterType getEnumForString(String sval){
		for (BehaviorAlarmDateFilterType b : BehaviorAlarmDateFilterType.values()) {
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
