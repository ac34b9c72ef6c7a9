/*
 * Maps billing method codes to fixed labels and back, with UNKNOWN as the result of any failed
 * lookup.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 计费方式
 *
 */
public enum ContractBillingMethodType {
	UNKNOWN(-1, "未知"),
	NUMBER(0, "单价"),
	VOLUME(1, "总价");
	
	private final int val;
	private final String sval;

	ContractBillingMethodType(int i, String s) {
		val = i;
		sval = s;
	}
	
	public static ContractBillingMethodType getEnumForId(int id) {
		for (ContractBillingMethodType tracksType : ContractBillingMethodType.values()) {
			if (tracksType.getValue() == id) {
				return tracksType;
			}
		}
		return UNKNOWN;
	}
	
	/**
	 * Matches the stored label, not the constant name, so getEnumForString("VOLUME") returns
	 * UNKNOWN, while the label passed to VOLUME's constructor returns VOLUME.
	 */
	public static ContractBillingMethodType getEnumForString(String str) {
		for (ContractBillingMethodType tracksType : ContractBillingMethodType.values()) {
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
