/*
 * Maps vehicle exception codes and labels to constants, falling back to ALL because this enum has
 * no unknown constant.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 车辆异常类型
 */
public enum CarExceptionType {
	ALL(0, "全部")
	, REPAIR(1, "报修");
	
	private final int val;
	private final String sval;

	CarExceptionType(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * An unmatched code falls back to ALL, so getEnumForId(5) and getEnumForId(0) both return ALL
	 * and cannot be told apart afterwards.
	 */
	public static CarExceptionType getEnumForId(int val) {
		CarExceptionType returnVal = ALL;
		CarExceptionType[] items = CarExceptionType.values();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getValue() == val) {
				returnVal = items[i];
				break;
			}
		}
		return returnVal;
	}

	/**
	 * Null or unlisted labels likewise fall back to ALL.
	 */
	public static CarExceptionType getEnumForString(String strVal) {
		CarExceptionType returnVal = ALL;
		CarExceptionType[] items = CarExceptionType.values();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getStrValue().equals(strVal)) {
				returnVal = items[i];
				break;
			}
		}
		return returnVal;
	}

	public String getStrValue() {
		return sval;
	}

	public int getValue() {
		return val;
	}
}
