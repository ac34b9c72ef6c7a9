/*
 * Maps the certification subject codes 1 (person) and 2 (enterprise) and their labels to
 * constants, and tests a raw code against a chosen set of constants.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 机构认证类型<br>
 * 个人和企业
 */
public enum EntOauthType {

	Unknown(0, "未知")
	, PERSON(1, "个人")
	, ENT(2, "企业");

	private final int val;
	private final String sval;

	EntOauthType(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * Unmatched codes, such as 3, return Unknown.
	 */
	public static EntOauthType getEnumForId(int id) {
		EntOauthType type = Unknown;
		EntOauthType[] items = EntOauthType.values();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getValue() == id) {
				type = items[i];
				break;
			}
		}
		return type;
	}

	/**
	 * Exact equals label match; null gives Unknown.
	 */
	public static EntOauthType getEnumForString(String sval) {
		EntOauthType type = Unknown;
		EntOauthType[] items = EntOauthType.values();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getStrValue().equals(sval)) {
				type = items[i];
				break;
			}
		}
		return type;
	}

	/**
	 * Returns true as soon as one listed constant has code id, so in(2, PERSON, ENT) is true and
	 * in(2, PERSON) is false. With no constants given, the loop never runs and the result is
	 * false.
	 */
	public static boolean in(int id, EntOauthType... types) {
		boolean flag = false;
		for (EntOauthType type : types) {
			if (type.getValue() == id) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	public String getStrValue() {
		return sval;
	}

	public int getValue() {
		return val;
	}

}
