/*
 * Write-only serializable request that gathers a card number, bank and branch names, a contact
 * line, and city and province codes through setters. There are no getters, and nothing in the
 * class reads the fields back. Any field whose setter is never called stays null.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class BindCardDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as a String rather than a number, so leading zeros and digit runs longer than a long
	 * can hold are kept exactly as set.
	 */
	private String cardNumber;

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	private String bankName;

	private String branchName;

	private String contactLine;

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setContactLine(String contactLine) {
		this.contactLine = contactLine;
	}

	/**
	 * Declaring these fields after the setters does not change Java serialization, which matches
	 * fields by name, not by where they appear in the source.
	 */
	private String bankCityCode;

	public void setBankCityCode(String bankCityCode) {
		this.bankCityCode = bankCityCode;
	}

	private String bankProvinceCode;

	public void setBankProvinceCode(String bankProvinceCode) {
		this.bankProvinceCode = bankProvinceCode;
	}
}
