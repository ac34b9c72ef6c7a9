/*
 * Enumerates verification code request types, each with an int value and a display string. It maps
 * an int or a string back to a constant by a linear scan over values(), and falls back to UNKNOWN
 * when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

/**
 * 获取验证码类型
 * 
 *
 */
public enum PhoneCodeType {
	/**
	 * Value 5 is not assigned to any constant, so getEnumForId(5) returns UNKNOWN.
	 */
	UNKNOWN(0, "未知"), LOGIN(1, "登陆"), REGISTER(2, "注册"), UPDATE_PASSWORD(3, "修改密码"), UPDATE_PHONE(4, "更换手机号"), LOGOUT(
			6, "注销"), OTHER_SDK_LOGOUT(7, "第三方登录");

	private final int val;
	private final String sval;

	private PhoneCodeType(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * getEnumForId(0) also returns UNKNOWN, because UNKNOWN holds 0.
	 */
	public static PhoneCodeType getEnumForId(int id) {
		PhoneCodeType[] values = PhoneCodeType.values();
		for (PhoneCodeType phoneCodeType : values) {
			if (phoneCodeType.getValue() == id) {
				return phoneCodeType;
			}
		}
		return PhoneCodeType.UNKNOWN;
	}

	/**
	 * Compares with equals on each constant's string, so a null argument matches nothing and
	 * returns UNKNOWN; matching is exact and case-sensitive.
	 */
	public static PhoneCodeType getEnumForString(String sval) {
		PhoneCodeType[] values = PhoneCodeType.values();
		for (PhoneCodeType phoneCodeType : values) {
			if (phoneCodeType.getStrValue().equals(sval)) {
				return phoneCodeType;
			}
		}
		return PhoneCodeType.UNKNOWN;
	}

	public String getStrValue() {
		return sval;
	}

	public int getValue() {
		return val;
	}
}
