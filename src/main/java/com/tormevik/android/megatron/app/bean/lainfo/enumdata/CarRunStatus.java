/*
 * Maps vehicle run-state codes 0 to 3 and their labels to constants, falling back to Unknown.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 车辆运行状态枚举
 */
public enum CarRunStatus {
	Unknown(0, "未知")
	, STOP(1, "停止")
	, RUN(2, "运行")
	, PAUSE(3, "暂停");
	private final int val;
	private final String sval;
	
	CarRunStatus(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * The first constant whose code equals val wins; getEnumForId(3) returns PAUSE and -1 returns
	 * Unknown.
	 */
	public static CarRunStatus getEnumForId(int val) {
		CarRunStatus returnVal = Unknown;
		CarRunStatus[] items = CarRunStatus.values();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getValue() == val) {
				returnVal = items[i];
				break;
			}
		}
		return returnVal;
	}

	/**
	 * Exact equals on the label; null returns Unknown.
	 */
	public static CarRunStatus getEnumForString(String strVal) {
		CarRunStatus returnVal = Unknown;
		CarRunStatus[] items = CarRunStatus.values();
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
