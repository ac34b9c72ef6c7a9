/*
 * Maps the vehicle list display codes 1 (flat list) and 2 (by organisation structure) and their
 * labels to constants, with Unknown for anything else.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 车辆显示列表模式枚举类：
 * <p/>
 */
public enum CarListMode {

	Unknown(0, "未知")
	, LIST(1, "列表查看")
	, ORGANIZATION(2, "按组织架构查看");

	private final int val;
	private final String sval;

	CarListMode(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * getEnumForId(2) returns ORGANIZATION; any code other than 1 and 2, including 0, returns
	 * Unknown.
	 */
	public static CarListMode getEnumForId(int id) {
		CarListMode type = Unknown;
		CarListMode[] items = CarListMode.values();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getValue() == id) {
				type = items[i];
				break;
			}
		}
		return type;
	}

	/**
	 * Label lookup uses equals, so null yields Unknown.
	 */
	public static CarListMode getEnumForString(String sval) {
		CarListMode type = Unknown;
		CarListMode[] items = CarListMode.values();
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
