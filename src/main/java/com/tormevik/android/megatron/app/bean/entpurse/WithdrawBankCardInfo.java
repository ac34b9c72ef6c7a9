/*
 * Read-only serializable card summary with a bank icon URL, bank name, card number and maximum
 * withdraw amount.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class WithdrawBankCardInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bankIconURL;

	private String bankName;

	private String bankCardNo;

	/**
	 * A String, so comparing it with an entered amount requires parsing outside this class.
	 */
	private String maxWithdrawAmount;

	public String getBankIconURL() {
		return bankIconURL;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public String getMaxWithdrawAmount() {
		return maxWithdrawAmount;
	}
}
