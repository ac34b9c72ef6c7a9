/*
 * Car states with codes 0 to 3, where code 0 is All rather than an unknown marker.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 车辆状态[0:全部,1:空闲,2:待发,3:在途]
 * 
 */
public enum CarState {
	All(0, "全部"),

	Free(1, "空闲"),

	Ready(2, "待发"),

	Running(3, "在途");

	private final int val;

	private final String sval;

	CarState(int action, String sval) {
		this.val = action;
		this.sval = sval;
	}

	public static CarState getEnumForId(int type) {
		for (CarState state : CarState.values()) {
			if (state.getValue() == type) {
				return state;
			}
		}
		// There is no unknown constant, so an unmatched code such as 7 falls back to All, and a
		// caller cannot tell it from an explicit 0.
		return All;
	}

	public static CarState getEnumForString(String type) {
		for (CarState state : CarState.values()) {
			if (state.getStrValue().equals(type)) {
				return state;
			}
		}
		return All;
	}

	public String getStrValue() {
		return sval;
	}

	public int getValue() {
		return val;
	}
}
