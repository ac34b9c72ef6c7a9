/*
 * Maps member type int codes and display labels to three constants. UNKNOWN is both the code-0
 * entry and the fallback for any lookup that finds nothing.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 会员类型
 *
 */
public enum AssociationMemberType implements Serializable {
	
	UNKNOWN(0,"全部会员"),
	INDIVIDUAL(1,"个体会员"),
	SOCIETY(2,"团体会员");
	
	private final int val;
	private final String sval;
	
	AssociationMemberType(int value, String strValue) {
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
	public static AssociationMemberType getEnumForId(int i) {
		// Scans values() in declared order and returns the first match, so getEnumForId(2) gives
		// SOCIETY while 5 falls through to UNKNOWN.
		for(AssociationMemberType mt : AssociationMemberType.values()) {
			if(mt.getValue() == i) {
				return mt;
			}
		}
		return UNKNOWN;
	}
	
	/**通过字符串值获取枚举类型*/
	public static AssociationMemberType getEnumForString(String s) {
		for(AssociationMemberType mt : AssociationMemberType.values()) {
			if(mt.getStrValue().equals(s)) {
				return mt;
			}
		}
		return UNKNOWN;
	}
}
