/*
 * Car repair states with codes 0 to 3 and Chinese labels. Both lookups scan values() and fall back
 * to UNKNOWN; for example, getEnumForId(5) returns UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 车辆维修状态
 * 
 */
public enum CarRepairStatus {
	UNKNOWN(0, "未知"), // 未知

	REPAIR(1, "维修中"), // 维修中

	FINISH(2, "已完成"), // 已完成

	CANCEL(3, "已撤回"); // 已撤回

	private final int val;
	private final String sval;

	CarRepairStatus(int action, String sval) {
		this.val = action;
		this.sval = sval;
	}

	public static CarRepairStatus getEnumForId(int type) {
		for (CarRepairStatus at : CarRepairStatus.values()) {
			if (at.getValue() == type) {
				return at;
			}
		}
		return UNKNOWN;
	}

	/**
	 * The label must match exactly, and a null argument returns UNKNOWN.
	 */
	public static CarRepairStatus getEnumForString(String type) {
		for (CarRepairStatus at : CarRepairStatus.values()) {
			if (at.getStrValue().equals(type)) {
				return at;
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
