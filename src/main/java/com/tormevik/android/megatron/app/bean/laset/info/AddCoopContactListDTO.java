/*
 * Serializable contact record with mobile, name, position, email, address, two remark strings,
 * sex, a logitalkId, a head image and an entPerId. Every field except entPerId can be read and
 * written; entPerId only has a setter. Three integer flags sit beside the email, address and
 * remark fields.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class AddCoopContactListDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mobile;

	private String name;

	private String position;

	private String email;

	private String address;

	private String remark;

	private String contactsRemark;

	/**
	 * emailIsShow, addressIsShow and remarkIsShow are ints, not booleans. They default to 0,
	 * accept any integer, and the setters check no range.
	 */
	private int emailIsShow;

	private int addressIsShow;

	private int remarkIsShow;

	/**
	 * Held as a String here, unlike the int sex field in RealNameAuditDTO.
	 */
	private String sex;

	private String logitalkId;

	private String headImg;

	private String entPerId;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getContactsRemark() {
		return contactsRemark;
	}

	public void setContactsRemark(String contactsRemark) {
		this.contactsRemark = contactsRemark;
	}

	public int getEmailIsShow() {
		return emailIsShow;
	}

	public void setEmailIsShow(int emailIsShow) {
		this.emailIsShow = emailIsShow;
	}

	public int getAddressIsShow() {
		return addressIsShow;
	}

	public void setAddressIsShow(int addressIsShow) {
		this.addressIsShow = addressIsShow;
	}

	public int getRemarkIsShow() {
		return remarkIsShow;
	}

	public void setRemarkIsShow(int remarkIsShow) {
		this.remarkIsShow = remarkIsShow;
	}

	public String getSex() {
		return sex;
	}

	public String getLogitalkId() {
		return logitalkId;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setEntPerId(String entPerId) {
		this.entPerId = entPerId;
	}


	public void setLogitalkId(String logitalkId) {
		this.logitalkId = logitalkId;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
