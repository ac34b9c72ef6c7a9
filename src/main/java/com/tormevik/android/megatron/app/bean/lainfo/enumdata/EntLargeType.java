/*
 * Maps the enterprise category codes 1 (goods owner) and 2 (logistics) and their labels to
 * constants, with Unknown for anything else.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 企业大类，1 货主 2 物流 公司
 */
public enum EntLargeType {

	Unknown(0, "未知")
	, GOODS_OWNER(1, "货主")
	, LOGISTIC(2, "物流");

	private final int val;
	private final String sval;

	EntLargeType(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * getEnumForId(1) returns GOODS_OWNER; 3 or 0 returns Unknown.
	 */
	public static EntLargeType getEnumForId(int id) {
		EntLargeType type = Unknown;
		EntLargeType[] items = EntLargeType.values();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getValue() == id) {
				type = items[i];
				break;
			}
		}
		return type;
	}

	/**
	 * Null or unmatched labels return Unknown.
	 */
	public static EntLargeType getEnumForString(String sval) {
		EntLargeType type = Unknown;
		EntLargeType[] items = EntLargeType.values();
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

	public int getValue() {
		return val;
	}

}
