/*
 * Maps insurance coverage codes and labels to constants, with UNKNOWN (0) as fallback. NOT_BOUND
 * (1) is declared last, so codes do not follow declaration order.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 车辆保险类型枚举（在保、脱保等状态）
 * <p/>
 */
public enum CarInsuranceType {

	UNKNOWN(0, "未知")
	,UNDER_WARRANTY(2, "在保")
	,BREAK_WARRANTY(4, "脱保")
	,NOT_BOUND(1, "未绑定");
	
	
	
	private final int val;
	private final String sval;

	CarInsuranceType(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * Scans every constant by code, so getEnumForId(1) still finds NOT_BOUND, and 3 gives UNKNOWN.
	 */
	public static CarInsuranceType getEnumForId(int id) {
		CarInsuranceType type = UNKNOWN;
		CarInsuranceType[] items = CarInsuranceType.values();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getValue() == id) {
				type = items[i];
				break;
			}
		}
		return type;
	}

	/**
	 * Null or unmatched labels return UNKNOWN.
	 */
	public static CarInsuranceType getEnumForString(String sval) {
		CarInsuranceType type = UNKNOWN;
		CarInsuranceType[] items = CarInsuranceType.values();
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
