/*
 * Lists the options of a car-management popup, each pairing an int code with a Chinese label.
 * Either value maps back to a constant by a linear scan over values(), and UNKNOWN is the fallback
 * when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

/**
 * 车辆管理弹出选项类型
 * 
 */
public enum CarManagerMoreType {
	UNKNOWN(0, "未知"), // 未知

	ADD_SELF_CAR(1, "添加企业车辆"), // 添加企业车辆

	ADD_COOP_CAR(2, "添加外协车辆"), // 添加外协车辆

	SHARE_CAR(3, "分享车辆"); // 分享车辆

	private final int val;
	private final String sval;

	CarManagerMoreType(int action, String sval) {
		this.val = action;
		this.sval = sval;
	}

	public static CarManagerMoreType getEnumForId(int type) {
		for (CarManagerMoreType at : CarManagerMoreType.values()) {
			if (at.getValue() == type) {
				return at;
			}
		}
		return UNKNOWN;
	}

	/**
	 * The label must match exactly, case included. A null argument returns UNKNOWN, since
	 * equals(null) is false.
	 */
	public static CarManagerMoreType getEnumForString(String type) {
		for (CarManagerMoreType at : CarManagerMoreType.values()) {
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
