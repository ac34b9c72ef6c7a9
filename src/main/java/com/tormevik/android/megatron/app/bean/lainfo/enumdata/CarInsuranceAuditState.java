/*
 * Maps insurance audit codes and labels to constants; the fallback UNKNOWN uses -1, which leaves 0
 * for NOT_BOUND.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 车辆保险审核状态枚举类：
 * <p/>
 */
public enum CarInsuranceAuditState {

	UNKNOWN(-1, "未知")
	,NOT_BOUND(0, "未绑定")
	,WAIT(1, "审核中")
	,PASS(2, "审核成功")
	,FAILURE(3, "审核失败")
	,BREAK_WARRANTY(4,"脱保（过期）");
	
	
	private final int val;
	private final String sval;

	CarInsuranceAuditState(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * Because 0 belongs to NOT_BOUND, getEnumForId(0) returns NOT_BOUND, while an unlisted code
	 * such as 7 returns UNKNOWN.
	 */
	public static CarInsuranceAuditState getEnumForId(int val) {
		CarInsuranceAuditState returnVal = UNKNOWN;
		CarInsuranceAuditState[] items = CarInsuranceAuditState.values();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getValue() == val) {
				returnVal = items[i];
				break;
			}
		}
		return returnVal;
	}

	/**
	 * Exact equals match on the label; null returns UNKNOWN.
	 */
	public static CarInsuranceAuditState getEnumForString(String strVal) {
		CarInsuranceAuditState returnVal = UNKNOWN;
		CarInsuranceAuditState[] items = CarInsuranceAuditState.values();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getStrValue().equals(strVal)) {
				returnVal = items[i];
				break;
			}
		}
		return returnVal;
	}

	public String getStrValue() {
		return sval;
	}

	public int getValue() {
		return val;
	}
}
