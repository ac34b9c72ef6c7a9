/*
 * Maps each merged-order search filter to an int code and a text label, with lookups by either one
 * that fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 并单查询枚举
 */
public enum AssemblyOrderSearchType {
	/**
	 * 未知类型
	 */
	UNKNOWN(-1, "未知"),
	 /**
     * 全部
     */
    ALL(0, "全部"),
	/**
	 * 待派车
	 */
	WAIT_SEND_CAR(1, "待派车"),
	/**
	 * 派车中
	 */
	SENDING(2, "派车中"),
	/**
	 * 待发车
	 */
	WAIT_RUN(3, "待发车"),
	/**
	 * 在途中
	 */
	RUNING(4, "在途中"),
	/**
	 * 已到达
	 */
	ARRIVE(5, "已到达");

	private final int val;
	private final String sval;

	AssemblyOrderSearchType(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	public int getValue() {
		return val;
	}

	public String getStrValue() {
		return sval;
	}

	/**
	 * Scans values() in order; for example, 3 returns WAIT_RUN and 9 returns UNKNOWN.
	 */
	public static AssemblyOrderSearchType getEnumForId(int i) {
		for (AssemblyOrderSearchType type : AssemblyOrderSearchType.values()) {
			if (type.getValue() == i) {
				return type;
			}
		}
		return UNKNOWN;
	}

	/**
	 * Matches exactly and case-sensitively; a null argument returns UNKNOWN, since equals(null) is
	 * false.
	 */
	public static AssemblyOrderSearchType getEnumForString(String s) {
		for (AssemblyOrderSearchType type : AssemblyOrderSearchType.values()) {
			if (type.getStrValue().equals(s)) {
				return type;
			}
		}
		return UNKNOWN;
	}
}
