/*
 * Maps each fee type to a unique int code and a label, with linear-scan lookups that fall back to
 * UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 费用明细类型枚举
 */
public enum BizOrderFeeType {

	UNKNOWN(-1, "未知"),
	ALL(0, "全部"),
	Freight(103, "计算各种杂费后总价"),
	InfoFee(107, "信息费"),
	NowPay(111, "现付"),
	ArrivePay(112, "到付"),
	/**
	 * Shares its label with ArrivePay, so getEnumForString with that label returns ArrivePay, the
	 * one declared first.
	 */
	ArrivePay2(125, "到付"),
	BackPay(113, "回付"),
	MonthPay(114, "月结"),
	CollectFee(118, "代收"),
	CollectPayment(101, "代收货款"),
	PackingFee(110, "包装费"),
	StevedoringFee(119, "装卸费"),
	Other(124, "其他费用"),
	LoadingFee(126, "装货费"),
	UnloadingFee(127, "卸货费"),
	StoreFee(128, "仓储费"),
	AllTotalAmount(129, "总价"),
	DisAllTotalAmount(130, "折扣后总价"),
	@Deprecated
	TotalAmount(131, "计算各种杂费后总价"),
	Premium(102, "保费"),
	PickUpFee(105, "提货费"),
	DeliveryFee(106, "送货费"),
	BedisFreight(132, "折前运费(运价产品)");

	private final int val;
	private final String sval;
	
	private BizOrderFeeType(int val, String sval) {
		this.val = val;
		this.sval = sval;
		
	}
	
	public int getValue() {
		return val;
	}

	public String getStrValue()
	{
		return sval;
	}

	/**
	 * 按照数值取枚举
	 */
	public static BizOrderFeeType getEnumForId(int i) {
		// Codes are unique, so at most one constant matches; an unmatched code yields UNKNOWN.
		for (BizOrderFeeType value : BizOrderFeeType.values()) {
			if (value.getValue() == i)
				return value;
		}
		return UNKNOWN;
	}
	/**
	 * 按照字符串取枚举
	 */
	public static BizOrderFeeType getEnumForString(String s) {
		// A null argument matches nothing and yields UNKNOWN; Freight and TotalAmount share a
		// label, so Freight wins.
		for (BizOrderFeeType value : BizOrderFeeType.values()) {
			if (value.getStrValue().equals(s))
				return value;
		}
		return UNKNOWN;
	}
}
