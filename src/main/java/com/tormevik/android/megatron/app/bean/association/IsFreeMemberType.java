/*
 * Maps an int code or a Chinese label to one of three constants. Both lookups scan values() in
 * declaration order and fall back to UNKNOWN, whose code is -1, when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 是否免费会员
 */
public enum IsFreeMemberType {

	UNKNOWN(-1, "未知"),

	FALSE(0, "否"),

	TRUE(1, "是"),
	;
	private final int val;

	private final String sval;

	IsFreeMemberType(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * For example, 1 gives TRUE, 0 gives FALSE and 2 gives UNKNOWN.
	 */
	public static IsFreeMemberType getEnumForId(int val) {
		for (IsFreeMemberType myEnum : IsFreeMemberType.values()) {
			if (myEnum.getValue() == val)
				return myEnum;
		}
		return UNKNOWN;
	}

	/**
	 * The label is matched exactly, and each constant's label is the receiver of equals, so null
	 * or unlisted text yields UNKNOWN.
	 */
	public static IsFreeMemberType getEnumForString(String val) {
		for (IsFreeMemberType myEnum : IsFreeMemberType.values()) {
			if (myEnum.getStrValue().equals(val))
				return myEnum;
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
