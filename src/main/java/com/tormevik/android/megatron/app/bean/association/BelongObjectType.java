/*
 * Maps object type codes and labels to PERSON, ENT and UNKNOWN, falling back to UNKNOWN whenever a
 * lookup matches nothing.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 所属对象类型
 *
 */
public enum BelongObjectType {
	
	/** The unknown. */
	UNKNOWN(-1,"未知"),
	/** person */
	PERSON(0, "个体"),
	/** ENT */
	ENT(1, "企业");
	
	private final int val;
	private final String sval;
	
	BelongObjectType(int value, String strValue) {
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
	public static BelongObjectType getEnumForId(int i) {
		for(BelongObjectType mt : BelongObjectType.values()) {
			if(mt.getValue() == i) {
				return mt;
			}
		}
		return UNKNOWN;
	}
	
	/**通过字符串值获取枚举类型*/
	public static BelongObjectType getEnumForString(String s) {
		// Compares each label with equals, so a null or unmatched string returns UNKNOWN.
		// getEnumForId likewise returns UNKNOWN both for -1 and for codes such as 3.
		for(BelongObjectType mt : BelongObjectType.values()) {
			if(mt.getStrValue().equals(s)) {
				return mt;
			}
		}
		return UNKNOWN;
	}
}
