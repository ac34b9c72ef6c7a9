/*
 * Maps vehicle gear codes and labels to constants; the gear codes are the distinct powers of two
 * 1, 2, 4, 8 and 16.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 车辆运行档速
 */
public enum CarRunSpeed {
	Unknown(0, "未知")
	, ONE(1, "一档")
	, TWO(2, "二档") 
	, THREE(4, "三档")
	,FOUR(8,"四档")
	,FIVE(16,"五档");

	private final int val;
	private final String sval;

	CarRunSpeed(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * Matches the code exactly, so a sum of two gear codes such as 3 (1 + 2) matches no constant
	 * and returns Unknown, while 4 returns THREE.
	 */
	public static CarRunSpeed getEnumForId(int val) {
		CarRunSpeed returnVal = Unknown;
		CarRunSpeed[] items = CarRunSpeed.values();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getValue() == val) {
				returnVal = items[i];
				break;
			}
		}
		return returnVal;
	}

	/**
	 * A null or unmatched label returns Unknown.
	 */
	public static CarRunSpeed getEnumForString(String strVal) {
		CarRunSpeed returnVal = Unknown;
		CarRunSpeed[] items = CarRunSpeed.values();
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
