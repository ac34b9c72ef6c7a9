/*
 * Maps goods type codes to fixed labels and back, returning UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 合同货类类型
 *
 */
public enum ContractGoodType {
	UNKNOWN(-1, "未知"),
	/**
	 * Codes start at 1, so getEnumForId(0), the default of an unset int, returns UNKNOWN rather
	 * than a goods type.
	 */
	CONCRETE(1, "混凝土"),
	OTHER(2, "其他");
	
	private final int val;
	private final String sval;

	ContractGoodType(int i, String s) {
		val = i;
		sval = s;
	}
	
	public static ContractGoodType getEnumForId(int id) {
		for (ContractGoodType tracksType : ContractGoodType.values()) {
			if (tracksType.getValue() == id) {
				return tracksType;
			}
		}
		return UNKNOWN;
	}
	
	public static ContractGoodType getEnumForString(String str) {
		for (ContractGoodType tracksType : ContractGoodType.values()) {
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
