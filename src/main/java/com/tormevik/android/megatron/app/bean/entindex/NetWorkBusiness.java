/*
 * Maps network freight business types to an int code and a Chinese label, with two reverse lookups
 * that scan values() in declaration order and fall back to UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.entindex;

/**
 * 网络货运业务类型
 *
 */
public enum NetWorkBusiness {

	UNKNOWN(0, "未知"),
	SEND(1, "发货"),
	PICK_UP(2, "提货"),
	DELIVERY(3, "配送");

    private int value;
	private String strValue;
	private NetWorkBusiness(int value, String strValue) {
		this.value = value;
		this.strValue = strValue;
	}

	/**
	 * 根据ID获取对应的枚举类型
	 * @param value
	 * @return
	 */
	public static NetWorkBusiness getEnumForId(int value) {
		// Example: 2 returns PICK_UP, while 7 or any negative code matches nothing and returns
		// UNKNOWN.
		for (NetWorkBusiness currentEnum : NetWorkBusiness.values()) {
			if (currentEnum.getValue() == value) {
				return currentEnum;
			}
		}
		return UNKNOWN;
	}

	/**
	 * 根据StrValue获取对应的枚举类型
	 * @param strValue
	 * @return
	 */
	public static NetWorkBusiness getEnumForStr(String strValue) {
		for (NetWorkBusiness currentEnum : NetWorkBusiness.values()) {
			// equals is called on the constant's label, so a null argument simply fails to match
			// and yields UNKNOWN instead of throwing.
			if (currentEnum.getStrValue().equals(strValue)) {
				return currentEnum;
			}
		}
		return UNKNOWN;
	}

	public String getStrValue() {
		return strValue;
	}

	public int getValue() {
		return value;
	}
	public void setStrValue(String strValue) {
		this.strValue = strValue;
	}

	public void setValue(int value) {
		this.value = value;
	}

}
