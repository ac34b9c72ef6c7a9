/*
 * Lists membership fee states with codes 0 to 3 and Chinese labels. Lookups by code or by label
 * scan values() and fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 会员缴费状态
 */
public enum MembershipFeeState {

	UNKNOWN(0, "未知"),

	NORMAL(1, "正常"),

	ARREARAGE(2, "欠费"),

	DUE(3, "即将到期"),
	;

	private final int val;

	private final String sval;

	MembershipFeeState(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * For example, 2 gives ARREARAGE, while 4 and -1 both give UNKNOWN.
	 */
	public static MembershipFeeState getEnumForId(int val) {
		for (MembershipFeeState myEnum : MembershipFeeState.values()) {
			if (myEnum.getValue() == val)
				return myEnum;
		}
		return UNKNOWN;
	}

	/**
	 * The label must match exactly, so null or any other text returns UNKNOWN.
	 */
	public static MembershipFeeState getEnumForString(String val) {
		for (MembershipFeeState myEnum : MembershipFeeState.values()) {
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
