/*
 * Enum pairing each short associated-field code with its display name, with linear lookups by code
 * or by name that return UNKNOWN instead of null when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 关联字段枚举
 */
public enum AssociatedFieldsType {
	/**
     * 未知
     */
	UNKNOWN("", "未知"),
	/**
	 * 联系人
	 */
	LINK_MAN("lxr", "联系人"),
	/**
	 * 收货方
	 */
	RECEIVING("shf", "收货方"),
	/**
	 * 发货方
	 */
	DELIVER("fhf", "发货方"),
	/**
	 * 银行账户
	 */
	BANK_ACCOUNT("yhzh", "银行账户");
	
	private final String code;
	/**
	 * getName returns this display text, not Enum.name(), so LINK_MAN.getName() and
	 * LINK_MAN.name() differ.
	 */
	private final String name;
	
	AssociatedFieldsType(String code, String name) {
		this.code = code;
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	
	/**
	 * 根据code获取枚举
	 */
	public static AssociatedFieldsType getEnumForId(String code) {
		// Walks the constants in declaration order and returns the first whose code equals the
		// argument; getEnumForId("fhf") returns DELIVER.
		for (AssociatedFieldsType e : values()) {
			if (e.getCode().equals(code)) {
				return e;
			}
		}
		// Also reached for a null code, because equals(null) is false for every constant.
		return UNKNOWN;
	}
	
	/**
	 * 根据name获取枚举
	 */
	public static AssociatedFieldsType getEnumForString(String name) {
		for (AssociatedFieldsType e : values()) {
			if (e.getName().equals(name)) {
				return e;
			}
		}
		return UNKNOWN;
	}
}
