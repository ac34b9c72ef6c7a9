/*
 * Maps contract date type codes to fixed labels and back, returning UNKNOWN on a failed lookup.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 合同日期类型
 *
 */
public enum ContractDateType {
	/**
	 * Here UNKNOWN has code 0, not -1, so getEnumForId(0) and getEnumForId(-1) both end at
	 * UNKNOWN: the first by matching, the second by falling through the loop.
	 */
	UNKNOWN(0, "未知"),
	ORDER_DATE(1, "下单日期");
	
	private final int val;
	private final String sval;

	ContractDateType(int i, String s) {
		val = i;
		sval = s;
	}
	
	public static ContractDateType getEnumForId(int id) {
		for (ContractDateType tracksType : ContractDateType.values()) {
			if (tracksType.getValue() == id) {
				return tracksType;
			}
		}
		return UNKNOWN;
	}
	
	public static ContractDateType getEnumForString(String str) {
		for (ContractDateType tracksType : ContractDateType.values()) {
			if (tracksType.getStrValue().equals(str)) {
				return tracksType;
			}
		}
		return UNKNOWN;
	}
	
	public String getStrValue() {
		return sval;
	}

	public int getValue() {
		return val;
	}
}
