/*
 * Maps device management states to numeric codes and display strings, with UNKNOWN (-1) as the
 * fallback. Both lookups scan values() in order and return UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.terminal;

/**
 * 设备管理状态
 *
 */
public enum TerminalManageState {

	UNKNOWN(-1, "未知"),        //未知
	LEISURE(1, "空闲"),       //空闲
	IN_USE(2, "使用中"),       //使用中
	IN_MAINTENANCE(3, "维修中");        //维修中

	private final int val;
	private final String sval;

	private TerminalManageState(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * Linear search by code: 2 gives IN_USE, while 0 or 99 give UNKNOWN, and so does -1.
	 */
	public static TerminalManageState getEnumForId(int id) {
		for (TerminalManageState s : TerminalManageState.values()) {
			if (s.getValue() == id) {
				return s;
			}
		}
		return TerminalManageState.UNKNOWN;
	}

	/**
	 * Matches the exact display text; a null or unmatched string gives UNKNOWN, because
	 * equals(null) is false.
	 */
	public static TerminalManageState getEnumForString(String s) {
		for (TerminalManageState o : TerminalManageState.values()) {
			if (o.getStrValue().equals(s)) {
				return o;
			}
		}
		return TerminalManageState.UNKNOWN;
	}

	public String getStrValue() {
		return this.sval;
	}

	public int getValue() {
		return this.val;
	}

}
