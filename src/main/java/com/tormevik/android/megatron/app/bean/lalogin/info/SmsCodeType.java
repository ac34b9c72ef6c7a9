/*
 * Enumerates the purposes an SMS verification code is requested for, pairing each integer code
 * with a label. Both lookups scan values() and fall back to Unknown instead of null.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

public enum SmsCodeType {

	Unknown(0,"未知"),
	ForgetPwd(1,"忘记密码"),
	BindMobile(2,"绑定手机号"),
	Reg(3,"注册"),
	ChangeMobile(4,"变更手机号"),
	MobileLogin(5,"手机登录验证码");
	
	private final int val;
	private final String sval;

	SmsCodeType(int value, String strvalue) {
		val = value;
		sval = strvalue;
	}

	public int getValue() {
		return val;
	}

	public String getStrValue() {
		return sval;
	}

	/**
	 * 通过ID获取对应的枚举值
	 */
	public static SmsCodeType getEnumForId(int type) {
		for (SmsCodeType item : SmsCodeType.values()) {
			if (item.getValue() == type) {
				return item;
			}
		}
		// An unlisted code such as 9 maps to Unknown, the same constant that code 0 returns, so
		// the two cases can't be told apart afterwards.
		return Unknown;
	}

	/**
	 * 通过名称获取对应的枚举值
	 */
	public static SmsCodeType getEnumForString(String type) {
		for (SmsCodeType item : SmsCodeType.values()) {
			if (item.getStrValue().equals(type)) {
				return item;
			}
		}
		return Unknown;
	}
}
