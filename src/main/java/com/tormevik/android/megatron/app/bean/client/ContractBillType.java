/*
 * Maps billing cycle codes to fixed labels in both directions, returning UNKNOWN when no code or
 * label matches.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 合同计费类型
 *
 */
public enum ContractBillType {
	UNKNOWN(-1, "未知"),
	CALENDAR_MONTH(0, "自然月"),
	DEADLINE_MONTH(1, "按每月截止日期");
	
	private final int val;
	private final String sval;

	ContractBillType(int i, String s) {
		val = i;
		sval = s;
	}
	
	public static ContractBillType getEnumForId(int id) {
		for (ContractBillType tracksType : ContractBillType.values()) {
			if (tracksType.getValue() == id) {
				return tracksType;
			}
		}
		return UNKNOWN;
	}
	
	/**
	 * Compares the exact label with String.equals, so a null or differently spelled argument
	 * matches nothing and yields UNKNOWN.
	 */
	public static ContractBillType getEnumForString(String str) {
		for (ContractBillType tracksType : ContractBillType.values()) {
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
