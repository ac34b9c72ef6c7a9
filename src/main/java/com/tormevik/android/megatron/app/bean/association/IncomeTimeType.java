/*
 * Maps income time range codes and labels to the constants ALL through CUSTOM. UNKNOWN is the
 * fallback for any lookup that matches nothing.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 收入时间枚举类型
 *
 */
public enum IncomeTimeType {
	
	/** The unknown. */
	UNKNOWN(-1, "未知"),
	/** 全部 */
	ALL(0, "全部"),
	/**近1周*/
	LAST_1_WEEK(1, "近1周"),
	/**近15天*/
	LAST_15_DAY(2, "近15天"),
	/**近30天*/
	LAST_30_DAY(3, "近30天"),
	/**自定义*/
	CUSTOM(4, "自定义");
	
	private final int val;
	private final String sval;
	
	IncomeTimeType(int value, String strValue) {
		this.val = value;
		this.sval = strValue;
	}
	
	/**获取枚举的值*/
	public int getValue() {
		return val;
	}
	
	/**获取枚举的字符串值*/
	public String getStrValue() {
		return sval;
	}
	
	/**通过值获取枚举类型*/
	public static IncomeTimeType getEnumForId(int i) {
		// Walks values() in declared order and returns the first code match, so getEnumForId(3)
		// gives LAST_30_DAY while 9 and -1 both give UNKNOWN.
		for(IncomeTimeType mt : IncomeTimeType.values()) {
			if(mt.getValue() == i) {
				return mt;
			}
		}
		return UNKNOWN;
	}
	
	/**通过字符串值获取枚举类型*/
	public static IncomeTimeType getEnumForString(String s) {
		for(IncomeTimeType mt : IncomeTimeType.values()) {
			if(mt.getStrValue().equals(s)) {
				return mt;
			}
		}
		return UNKNOWN;
	}
}
