/*
 * Maps each purpose of an SMS verification code to a code string and a display label. Static
 * lookups turn either one back into a constant, and UNKNOWN is returned when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

/**
 * 描述：手机验证码类型
 */
public enum PhoneVerifyCodeType {

    UNKNOWN("","未知"),

    /**
     * 短信类型-登录
     */
    LOGIN("1", "登录"),

    /**
     * 短信类型-修改手机号码
     */
    CHANGE_PHONE("2", "修改手机号"),

    /**
     * 短信类型-提现
     */
    WITHDRAW("3", "提现"),

    /**
     * 短信类型-绑定银行卡
     */
    BIND_CARD("4", "绑卡");

    
    
    private String value;
    private String strValue;
    
    private PhoneVerifyCodeType(String value, String strValue)
	{
		this.value = value;
		this.strValue = strValue;
	}

	/**
	 * Scans values() in declaration order and returns the first constant whose code equals the
	 * argument. A null or unmatched argument falls through to UNKNOWN, so "3" gives WITHDRAW and
	 * "9" gives UNKNOWN.
	 */
	public static PhoneVerifyCodeType getEnumForId(String value)
	{
		for (PhoneVerifyCodeType item : values())
		{
			if (item.getValue().equals(value))
			{
				return item;
			}
		}

		return UNKNOWN;
	}
	
	/**
	 * Performs the same scan against the display label, so "提现" gives WITHDRAW.
	 */
	public static PhoneVerifyCodeType getEnumForStrValue(String strValue){
		for(PhoneVerifyCodeType item : values()){
			if(item.getStrValue().equals(strValue)){
				return item;
			}
		}
		
		return UNKNOWN;
	}

	public String getStrValue() {
		return strValue;
	}

	public String getValue() {
		return value;
	}

	/**
	 * These setters change the shared enum constant itself, so every caller sees the change, and
	 * it also alters what both lookups match.
	 */
	public void setStrValue(String strValue) {
		this.strValue = strValue;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
