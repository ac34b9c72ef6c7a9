/*
 * Mutable customer bean with a getter and setter for each field and no validation. It shares
 * entName, customerType, lineman, entId and phone with DiscountCustomerVO, but carries a logo in
 * place of the three counts.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

import java.io.Serializable;

public class TrialCustomerVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so an instance built by the implicit constructor has customerType 0 while every
	 * String field is null.
	 */
	private int customerType;

	private String entName;

	private String lineman;

	private String entId;

	private String logo;

	private String phone;

	public int getCustomerType() {
		return customerType;
	}

	public void setCustomerType(int customerType) {
		this.customerType = customerType;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getLineman() {
		return lineman;
	}

	public void setLineman(String lineman) {
		this.lineman = lineman;
	}

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
