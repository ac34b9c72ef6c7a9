/*
 * Read-only serializable account summary. It combines an error message with the account number,
 * bank name and photo URL, principal mobile, user type, withdrawal card state and user name. Every
 * field is a String, and each stays null when it is not filled.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class OpenAccountInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * errMsg lives in the same object as the account fields, so one instance can hold both an
	 * error text and account details.
	 */
	private String errMsg;

	private String acctNo;

	private String bankName;

	private String bankPhotoUrl;

	private String principalMobile;

	private String userType;

	private String withdrawalCardState;

	private String userName;

	public String getErrMsg() {
		return errMsg;
	}

	public String getAcctNo() {
		return acctNo;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankPhotoUrl() {
		return bankPhotoUrl;
	}

	public String getPrincipalMobile() {
		return principalMobile;
	}

	public String getUserType() {
		return userType;
	}

	public String getWithdrawalCardState() {
		return withdrawalCardState;
	}

	public String getUserName() {
		return userName;
	}
}
