/*
 * Lists payment methods with int codes 0 to 5 and Chinese labels. Either form maps back to a
 * constant by a scan of values() in declaration order.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 会员支付方式枚举
 */
public enum MembershipFeePayType {

	UNKNOWN(0, "未知"),

	ALIPAY(1, "支付宝"),

	WECHAT(2, "微信"),

	BANK(3, "银行卡转账"),

	CASH(4, "现金"),

	OTHER(5, "其他"),
	;

	private final int val;

	private final String sval;

	MembershipFeePayType(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * An unmatched code such as 6 returns UNKNOWN, the same result as code 0.
	 */
	public static MembershipFeePayType getEnumForId(int val) {
		for (MembershipFeePayType myEnum : MembershipFeePayType.values()) {
			if (myEnum.getValue() == val)
				return myEnum;
		}
		return UNKNOWN;
	}

	/**
	 * A null or unlisted label gives UNKNOWN, because each constant's label is the receiver of
	 * equals.
	 */
	public static MembershipFeePayType getEnumForString(String val) {
		for (MembershipFeePayType myEnum : MembershipFeePayType.values()) {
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
