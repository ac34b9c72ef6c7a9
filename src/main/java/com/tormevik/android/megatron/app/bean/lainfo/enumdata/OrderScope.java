/*
 * Scopes of an order refresh (unknown, add, update, delete) with codes 0 to 3 and Chinese labels.
 * Both lookups scan values() and return Unknown when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 订单刷新范围
 * 
 */
public enum OrderScope {
	Unknown(0, "未知"), //未知状态

	ADD(1, "添加"), //订单添加

	UPDATE(2, "修改"), //订单修改

	DELETE(3, "删除"); //订单删除

	private final int val;
	private final String sval;

	OrderScope(int action, String sval) {
		this.val = action;
		this.sval = sval;
	}

	public static OrderScope getEnumForId(int type) {
		for (OrderScope state : OrderScope.values()) {
			if (state.getValue() == type) {
				return state;
			}
		}
		return Unknown;
	}

	/**
	 * A null or unlisted label gives Unknown.
	 */
	public static OrderScope getEnumForString(String type) {
		for (OrderScope state : OrderScope.values()) {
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
