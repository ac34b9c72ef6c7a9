/*
 * Share car types, enterprise at 0 and personal at 1, with Unknown at -1. Lookup by code or label
 * returns the match or Unknown.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 分享车辆类型
 * 
 */
public enum ShareCarType {
	EntShare(0, "企业"), // 分享企业车辆

	PersonShare(1, "个人"), // 分享个人车辆

	Unknown(-1, "未知");

	private final int val;
	private final String sval;

	ShareCarType(int action, String sval) {
		this.val = action;
		this.sval = sval;
	}

	/**
	 * Unknown is declared last, so an unmatched code checks both real types first.
	 * getEnumForId(-1) also yields Unknown.
	 */
	public static ShareCarType getEnumForId(int type) {
		for (ShareCarType state : ShareCarType.values()) {
			if (state.getValue() == type) {
				return state;
			}
		}
		return Unknown;
	}

	public static ShareCarType getEnumForString(String type) {
		for (ShareCarType state : ShareCarType.values()) {
			if (state.getStrValue().equals(type)) {
				return state;
			}
		}
		return Unknown;
	}

	public String getStrValue() {
		return sval;
	}

	public int getValue() {
		return val;
	}
}
