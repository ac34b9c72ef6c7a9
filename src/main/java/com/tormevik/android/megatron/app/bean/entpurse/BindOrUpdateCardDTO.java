/*
 * Write-only serializable request holding the same bank, branch, contact-line and region fields as
 * BindCardDTO, plus id, type, holder, phone, code and msgId. Every field is a String with its own
 * setter, and none is read back inside the class. A field stays null if its setter is never
 * called, so the request can carry only the subset a caller fills in.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class BindOrUpdateCardDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * This type is a String, unlike the int type fields in WithdrawApplyDTO and
	 * WithdrawInfoParams.
	 */
	private String type;

	private String cardNumber;

	private String holder;

	private String phone;

	private String code;

	/**
	 * Has the same name and String type as the msgId that PhoneVerificationCode exposes through
	 * getMsgId.
	 */
	private String msgId;

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setHolder(String holder) {
		this.holder = holder;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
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

	private String bankCityCode;

	public void setBankCityCode(String bankCityCode) {
		this.bankCityCode = bankCityCode;
	}

	private String bankProvinceCode;

	public void setBankProvinceCode(String bankProvinceCode) {
		this.bankProvinceCode = bankProvinceCode;
	}
}
