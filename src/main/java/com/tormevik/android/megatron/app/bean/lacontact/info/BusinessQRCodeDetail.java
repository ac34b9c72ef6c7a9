/*
 * Mutable holder for a business QR code: the code string and two booleans, open and
 * showOpenButton. It also carries a person's name, mobile and logo, the enterprise name, an
 * integer type, and a network name and phone. Every field has a plain getter and setter with no
 * validation, so any combination of open and showOpenButton can be stored.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class BusinessQRCodeDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String businessQRCode;

	/**
	 * Booleans default to false, so a fresh instance reports open and showOpenButton as false
	 * until they are set.
	 */
	private boolean open;

	private boolean showOpenButton;

	private String personName;

	private String personMobile;

	private String personLogo;

	private String entName;

	/**
	 * type is an int that defaults to 0 and accepts any value through its setter.
	 */
	private int type;

	private String networkName;

	private String networkPhone;

	public String getBusinessQRCode() {
		return businessQRCode;
	}

	public void setBusinessQRCode(String businessQRCode) {
		this.businessQRCode = businessQRCode;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public boolean isShowOpenButton() {
		return showOpenButton;
	}

	public void setShowOpenButton(boolean showOpenButton) {
		this.showOpenButton = showOpenButton;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPersonMobile() {
		return personMobile;
	}

	public void setPersonMobile(String personMobile) {
		this.personMobile = personMobile;
	}

	public String getPersonLogo() {
		return personLogo;
	}

	public void setPersonLogo(String personLogo) {
		this.personLogo = personLogo;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNetworkName() {
		return networkName;
	}

	public void setNetworkName(String networkName) {
		this.networkName = networkName;
	}

	public String getNetworkPhone() {
		return networkPhone;
	}

	public void setNetworkPhone(String networkPhone) {
		this.networkPhone = networkPhone;
	}
}
