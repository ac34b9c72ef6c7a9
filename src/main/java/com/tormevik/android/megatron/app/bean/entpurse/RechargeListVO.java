/*
 * Serializable row for a recharge list with date-time, number, bank, card, amount and status
 * strings. Only showGroup can be changed after creation.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class RechargeListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dateTime;

	private String rechargeNo;

	private boolean showGroup;

	private String bankName;

	private String bankCardNo;

	private String amount;

	private String status;

	public String getDateTime() {
		return dateTime;
	}

	public String getRechargeNo() {
		return rechargeNo;
	}

	public boolean isShowGroup() {
		return showGroup;
	}

	/**
	 * The only setter in the class. showGroup defaults to false until this is called.
	 */
	public void setShowGroup(boolean showGroup) {
		this.showGroup = showGroup;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public String getAmount() {
		return amount;
	}

	public String getStatus() {
		return status;
	}
}
