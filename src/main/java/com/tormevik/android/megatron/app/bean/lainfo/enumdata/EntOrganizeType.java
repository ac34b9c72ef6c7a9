/*
 * Maps organisation member codes, held as the strings "0" to "3", and their labels to constants,
 * with Unknown as fallback.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 机构类型枚举类：<br>
 * 0:未知，1:司机,2:企业人员,3:设备
 */
public enum EntOrganizeType {

	Unknown("0", "未知")
	, Driver("1", "司机")
	, EntPerson("2", "企业人员")
	, Terminal("3", "设备");

	private final String val;
	private final String sval;

	EntOrganizeType(String val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * Compares codes with String.equals, so "1" returns Driver, but "01", " 1" or null return
	 * Unknown.
	 */
	public static EntOrganizeType getEnumForId(String id) {
		EntOrganizeType type = Unknown;
		EntOrganizeType[] items = EntOrganizeType.values();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getValue().equals(id)) {
				type = items[i];
				break;
			}
		}
		return type;
	}

	/**
	 * Label match by equals; null gives Unknown.
	 */
	public static EntOrganizeType getEnumForString(String sval) {
		EntOrganizeType type = Unknown;
		EntOrganizeType[] items = EntOrganizeType.values();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getStrValue().equals(sval)) {
				type = items[i];
				break;
			}
		}
		return type;
	}

	public String getStrValue() {
		return sval;
	}

	public String getValue() {
		return val;
	}
}
