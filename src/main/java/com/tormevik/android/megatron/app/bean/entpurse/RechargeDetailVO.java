/*
 * Read-only serializable recharge detail: payer card, bank and branch, plus amount, status, number
 * and apply date. All are Strings, so this class does no numeric or date parsing.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class RechargeDetailVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String payerCardNo;

	private String payerBankName;

	private String payerBankBranchName;

	private String amount;

	private String status;

	private String rechargeNo;

	private String rechargeApplyDate;

	public String getPayerCardNo() {
		return payerCardNo;
	}

	public String getPayerBankName() {
		return payerBankName;
	}

	public String getPayerBankBranchName() {
		return payerBankBranchName;
	}

	public String getAmount() {
		return amount;
	}

	public String getStatus() {
		return status;
	}

	public String getRechargeNo() {
		return rechargeNo;
	}

	public String getRechargeApplyDate() {
		return rechargeApplyDate;
	}
}
