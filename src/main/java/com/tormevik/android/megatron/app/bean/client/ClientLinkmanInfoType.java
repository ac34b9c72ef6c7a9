/*
 * Enum of contact-method kinds, each with an int code and a display string, plus lookups by code
 * or by display string that fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 客户联系方式类型枚举
 */
public enum ClientLinkmanInfoType {
	/**
     * 未知
     */
	UNKNOWN(0, "未知"),
	/**
	 * 手机
	 */
	MOBILE_PHONE(1, "手机"),
	/**
	 * 座机
	 */
	OFFICE_PHONE(2, "座机"),
	/**
	 * 传真
	 */
	FAX(3, "传真"),
	/**
	 * 邮箱
	 */
	EMAIL(4, "邮箱");
	
	private final int val;
	private final String sval;
	
	ClientLinkmanInfoType(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}
	public int getValue() {
		return val;
	}
	public String getStrValue() {
		return sval;
	}
	
	/**
	 * 根据code获取枚举
	 */
	public static ClientLinkmanInfoType getEnumForId(int code) {
		// Linear scan comparing codes: getEnumForId(3) returns FAX, and getEnumForId(9) returns
		// UNKNOWN.
		for (ClientLinkmanInfoType e : values()) {
			if (e.getValue() == code) {
				return e;
			}
		}
		// UNKNOWN itself has code 0, so an input of 0 and an unmatched input give the same result.
		return UNKNOWN;
	}
	
	/**
	 * 根据name获取枚举
	 */
	public static ClientLinkmanInfoType getEnumForString(String name) {
		// A null name matches no constant and ends in UNKNOWN.
		for (ClientLinkmanInfoType e : values()) {
			if (e.getStrValue().equals(name)) {
				return e;
			}
		}
		return UNKNOWN;
	}
}
