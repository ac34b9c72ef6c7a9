/*
 * Maps contract state codes to fixed labels in both directions, falling back to UNKNOWN when a
 * lookup finds no match.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 客户（合同）状态
 *
 */
public enum ClientContractState {
	
	UNKNOWN(-1, "未知"),
	PENDING(0, "待生效"),
	EXECUTED(1, "已生效"),
	ABORTED(2, "已中止"),
	EXPIRED(3, "已到期");
	
	
	private final int val;
	private final String sval;

	ClientContractState(int i, String s) {
		val = i;
		sval = s;
	}
	
	/**
	 * Scans values() in declaration order and returns the first constant whose code equals id;
	 * getEnumForId(2) gives ABORTED, and getEnumForId(9) gives UNKNOWN.
	 */
	public static ClientContractState getEnumForId(int id) {
		for (ClientContractState tracksType : ClientContractState.values()) {
			if (tracksType.getValue() == id) {
				return tracksType;
			}
		}
		return UNKNOWN;
	}
	
	public static ClientContractState getEnumForString(String str) {
		for (ClientContractState tracksType : ClientContractState.values()) {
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
