/*
 * Enum that tells system settings from self-created ones by int code and display string, with
 * lookups that fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 客户设置类型枚举
 */
public enum ClientSettingType {
	/**
     * 未知
     */
	UNKNOWN(0, "未知"),
	/**
	 * 系统
	 */
	TYPE_SYSTEM(1, "系统"),
	/**
	 * 自建
	 */
	TYPE_SELF(2, "自建");
	
	private final int val;
	private final String sval;
	
	ClientSettingType(int val, String sval) {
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
	public static ClientSettingType getEnumForId(int code) {
		// getEnumForId(2) returns TYPE_SELF. getEnumForId(5) matches nothing and returns UNKNOWN,
		// as does 0, which is UNKNOWN's own code.
		for (ClientSettingType e : values()) {
			if (e.getValue() == code) {
				return e;
			}
		}
		return UNKNOWN;
	}
	
	/**
	 * 根据name获取枚举
	 */
	public static ClientSettingType getEnumForString(String name) {
		for (ClientSettingType e : values()) {
			if (e.getStrValue().equals(name)) {
				return e;
			}
		}
		return UNKNOWN;
	}
}
