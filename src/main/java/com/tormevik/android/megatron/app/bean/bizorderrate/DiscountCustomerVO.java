/*
 * Mutable bean describing one customer enterprise, with its contact details and three counts. Each
 * field has a plain getter and setter with no validation, and the implicit no-argument constructor
 * leaves every field null or 0.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

import java.io.Serializable;

public class DiscountCustomerVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entName;

	private int customerType;

	/**
	 * transportNum, collectNum and serviceNum are boxed Integers that stay null when unset, while
	 * customerType is a primitive that reads 0; unboxing a null count throws a
	 * NullPointerException.
	 */
	private Integer transportNum;

	private Integer collectNum;

	private Integer serviceNum;

	private String lineman;

	private String entId;

	private String phone;

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public int getCustomerType() {
		return customerType;
	}

	public void setCustomerType(int customerType) {
		this.customerType = customerType;
	}

	public Integer getTransportNum() {
		return transportNum;
	}

	public void setTransportNum(Integer transportNum) {
		this.transportNum = transportNum;
	}

	public Integer getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(Integer collectNum) {
		this.collectNum = collectNum;
	}

	public Integer getServiceNum() {
		return serviceNum;
	}

	public void setServiceNum(Integer serviceNum) {
		this.serviceNum = serviceNum;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
