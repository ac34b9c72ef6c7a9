/*
 * Serializable row for a withdrawal list with date, number, int type, bank, card, amount and
 * status. Only showGroup can be changed after creation.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class WithdrawListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String withdrawApplyDate;

	private String withdrawNo;

	/**
	 * A primitive int, so it reads 0 when absent.
	 */
	private int type;

	private boolean showGroup;

	private String bankName;

	private String bankCardNo;

	private String amount;

	private String status;

	public String getWithdrawApplyDate() {
		return withdrawApplyDate;
	}

	public String getWithdrawNo() {
		return withdrawNo;
	}

	public int getType() {
		return type;
	}

	public boolean isShowGroup() {
		return showGroup;
	}

	/**
	 * The only setter in the class. showGroup is false until it is called.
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
