/*
 * Read-only serializable branch entry pairing a branch name with an inter-bank number, both
 * Strings. Neither field is written inside the class.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class BranchBankListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bankBranchName;

	private String interBankNo;

	public String getBankBranchName() {
		return bankBranchName;
	}

	public String getInterBankNo() {
		return interBankNo;
	}
}
