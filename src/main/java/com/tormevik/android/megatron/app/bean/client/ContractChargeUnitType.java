/*
 * Maps charge unit codes to fixed labels and back, returning UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 合同计费单位
 *
 */
public enum ContractChargeUnitType {
	UNKNOWN(-1, "未知"),
	NUMBER(0, "数量"),
	VOLUME(1, "立方米");
	
	private final int val;
	private final String sval;

	ContractChargeUnitType(int i, String s) {
		val = i;
		sval = s;
	}
	
	/**
	 * Scans in declaration order; getEnumForId(1) gives VOLUME, while both -1 and an unmatched
	 * code such as 5 give UNKNOWN, so callers cannot tell them apart.
	 */
	public static ContractChargeUnitType getEnumForId(int id) {
		for (ContractChargeUnitType tracksType : ContractChargeUnitType.values()) {
			if (tracksType.getValue() == id) {
				return tracksType;
			}
		}
		return UNKNOWN;
	}
	
	public static ContractChargeUnitType getEnumForString(String str) {
		for (ContractChargeUnitType tracksType : ContractChargeUnitType.values()) {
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
