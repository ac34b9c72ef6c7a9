/*
 * Enumerates person kinds, each pairing an integer code with a display label, and maps a code or a
 * label back to its constant by scanning values() in declaration order.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

/**    
 * 描述：个人类型
 *   
 */
public enum PersonType {
	
	Unknown(0,"未知"),
	SysAdmin(1,"系统管理员"),
	Ent(2,"企业用户"),
	Driver(3,"司机用户");
	
	private final int val;
	private final String sval;

	PersonType(int value,String strvalue){
		val = value;
		sval = strvalue;
	}
	
	public int getValue(){
		return val;
	}
	
	public String getStrValue(){
		return sval;
	}
	
	/**
	 * 通过ID获取对应的枚举值
	 */
	public static PersonType getEnumForId(int type) {
		for (PersonType item : PersonType.values()) {
			if (item.getValue() == type) {
				return item;
			}
		}
		// No match, for example code 7, yields null rather than Unknown, so callers must
		// null-check.
		return null;
	}
	
	/**
	 * 通过名称获取对应的枚举值
	 */
	public static PersonType getEnumForString(String type) {
		for (PersonType item : PersonType.values()) {
			if (item.getStrValue().equals(type)) {
				return item;
			}
		}
		return null;
	}
}
