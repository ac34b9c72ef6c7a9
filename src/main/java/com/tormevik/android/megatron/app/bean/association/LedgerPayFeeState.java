/*
 * Lists ledger charge states with int codes 0 to 3 and Chinese labels. Either form maps back to a
 * constant by a scan of values() in declaration order.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 状态：0-未知；1-未缴费；2-已缴费；3-免费
 */
public enum LedgerPayFeeState implements Serializable {

	UNKNOWN(0, "未知"),

	UNPAID(1, "未缴费"),

	PAID(2, "已缴费"),

	FREE(3, "免费"),
	;
	private final int val;

	private final String sval;

	LedgerPayFeeState(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * An unmatched code such as 7 returns UNKNOWN, which is also the constant for code 0, so the
	 * two cases cannot be told apart.
	 */
	public static LedgerPayFeeState getEnumForId(int val) {
		for (LedgerPayFeeState myEnum : LedgerPayFeeState.values()) {
			if (myEnum.getValue() == val)
				return myEnum;
		}
		return UNKNOWN;
	}

	/**
	 * A null or unlisted label gives UNKNOWN, because the constant's label is the receiver of
	 * equals.
	 */
	public static LedgerPayFeeState getEnumForString(String val) {
		for (LedgerPayFeeState myEnum : LedgerPayFeeState.values()) {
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
