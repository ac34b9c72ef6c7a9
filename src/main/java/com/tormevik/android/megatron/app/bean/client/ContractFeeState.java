/*
 * Maps fee status codes to fixed labels and back, returning UNKNOWN when a lookup finds no match.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 合同费用状态
 *
 */
public enum ContractFeeState {
	
	UNKNOWN(-1, "未知"),
	START_SUING(0, "启用"),
	STOP_USING(1, "停用");
	
	
	private final int val;
	private final String sval;

	ContractFeeState(int i, String s) {
		val = i;
		sval = s;
	}
	
	/**
	 * Scans a fresh values() array in declaration order on every call; getEnumForId(1) gives
	 * STOP_USING, while a code such as 4 gives UNKNOWN.
	 */
	public static ContractFeeState getEnumForId(int id) {
		for (ContractFeeState tracksType : ContractFeeState.values()) {
			if (tracksType.getValue() == id) {
				return tracksType;
			}
		}
		return UNKNOWN;
	}
	
	public static ContractFeeState getEnumForString(String str) {
		for (ContractFeeState tracksType : ContractFeeState.values()) {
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
