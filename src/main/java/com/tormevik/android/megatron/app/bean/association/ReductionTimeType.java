/*
 * Lists reduction periods with codes 1 to 3, and -1 for unknown. Lookups by code or by label scan
 * values() in declaration order and fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 减免时间类型
 */
public enum ReductionTimeType {

	UNKNOWN(-1, "未知"),

	MONTH(1, "按月减免"),

	QUARTER(2, "按季度减免"),

	HALF_A_YEAR(3, "按半年减免"),
	;

	private final int val;

	private final String sval;

	ReductionTimeType(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * For example, 3 gives HALF_A_YEAR. A code of 0, the int default in MembershipFeeCycleVO,
	 * matches nothing and gives UNKNOWN.
	 */
	public static ReductionTimeType getEnumForId(int val) {
		for (ReductionTimeType myEnum : ReductionTimeType.values()) {
			if (myEnum.getValue() == val)
				return myEnum;
		}
		return UNKNOWN;
	}

	/**
	 * A null or unlisted label yields UNKNOWN, because the constant's label is the receiver of
	 * equals.
	 */
	public static ReductionTimeType getEnumForString(String val) {
		for (ReductionTimeType myEnum : ReductionTimeType.values()) {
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
