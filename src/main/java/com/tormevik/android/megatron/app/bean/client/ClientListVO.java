/*
 * Holds one customer row of a list as a mutable Serializable bean, covering identity, contacts,
 * registration data, timestamps and counters. Each setter stores its argument directly and each
 * getter returns it unchanged, so nothing is validated, trimmed or derived; every String field
 * starts null and both int fields start at 0.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;

/**
 * 客户列表VO
 *
 */
public class ClientListVO implements Serializable{

	/**
	 * Distinct from customerEntId and entId below; the three ids are stored independently and
	 * nothing here ties one to another.
	 */
	private String customerId;//客户id
	private String customerName;//客户名称
	private String customerEntId;//客户企业id
	/**
	 * Kept alongside customerType as a separate string; setting one does not update the other.
	 */
	private String customerTypeCode;// 客户类型编码
	private String customerType;//客户类型
	private String customerClassification;//客户分类
	/**
	 * Only the id, name and phone of the responsible person are stored, each set on its own, so
	 * keeping them consistent is up to the caller.
	 */
	private String customerResponsiblePersonId;//客户负责人id
	private String customerResponsiblePerson;//负责人名字
	private String customerResponsiblePersonPhone;//负责人电话
	private String phone;//固话
	private String mobilePhone;//手机
	private String fax;//传真
	private String entId;//所属企业id
	private String registeredRegion;//注册地区
	private String registeredAddress;//注册地址
	private String mailAddress;//邮寄地址
	private String registeredCode;//统一社会信用代码
	/**
	 * Has no comment or default of its own and passes through its getter and setter unchanged.
	 */
	private String interplanetary;
	private String remarks;//备注
	/**
	 * Stored apart from registeredCode; the two strings are not compared or kept in step.
	 */
	private String creditCode;
	/**
	 * Timestamps are plain strings, not parsed dates, so their format is whatever the setter
	 * received.
	 */
	private String updateTime;
	private String createTime;
	/**
	 * An int, so an unset count reads as 0, the same as a customer with no contracts.
	 */
	private int contractNum;//合同数量
	/**
	 * An int code rather than a boolean; its value is returned exactly as set, and an unset object
	 * reports 0.
	 */
	private int canEditCode;//是否可编辑

	public int getCanEditCode() {
		return canEditCode;
	}

	public int getContractNum() {
		return contractNum;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreditCode() {
		return creditCode;
	}

	public String getCustomerClassification() {
		return customerClassification;
	}

	public String getCustomerEntId() {
		return customerEntId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getCustomerResponsiblePerson() {
		return customerResponsiblePerson;
	}

	public String getCustomerResponsiblePersonId() {
		return customerResponsiblePersonId;
	}

	public String getCustomerResponsiblePersonPhone() {
		return customerResponsiblePersonPhone;
	}

	public String getCustomerType() {
		return customerType;
	}

	public String getCustomerTypeCode() {
		return customerTypeCode;
	}

	public String getEntId() {
		return entId;
	}

	public String getFax() {
		return fax;
	}

	public String getInterplanetary() {
		return interplanetary;
	}

	public String getMailAddress() {
		return mailAddress;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getPhone() {
		return phone;
	}

	public String getRegisteredAddress() {
		return registeredAddress;
	}

	public String getRegisteredCode() {
		return registeredCode;
	}

	public String getRegisteredRegion() {
		return registeredRegion;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * Accepts any int; no range is enforced on the editable code.
	 */
	public void setCanEditCode(int canEditCode) {
		this.canEditCode = canEditCode;
	}

	public void setContractNum(int contractNum) {
		this.contractNum = contractNum;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreditCode(String creditCode) {
		this.creditCode = creditCode;
	}

	public void setCustomerClassification(String customerClassification) {
		this.customerClassification = customerClassification;
	}

	public void setCustomerEntId(String customerEntId) {
		this.customerEntId = customerEntId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setCustomerResponsiblePerson(String customerResponsiblePerson) {
		this.customerResponsiblePerson = customerResponsiblePerson;
	}

	public void setCustomerResponsiblePersonId(String customerResponsiblePersonId) {
		this.customerResponsiblePersonId = customerResponsiblePersonId;
	}

	public void setCustomerResponsiblePersonPhone(String customerResponsiblePersonPhone) {
		this.customerResponsiblePersonPhone = customerResponsiblePersonPhone;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public void setCustomerTypeCode(String customerTypeCode) {
		this.customerTypeCode = customerTypeCode;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setInterplanetary(String interplanetary) {
		this.interplanetary = interplanetary;
	}

	/**
	 * Stored separately from registeredAddress; neither falls back to the other when null.
	 */
	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRegisteredAddress(String registeredAddress) {
		this.registeredAddress = registeredAddress;
	}

	public void setRegisteredCode(String registeredCode) {
		this.registeredCode = registeredCode;
	}

	public void setRegisteredRegion(String registeredRegion) {
		this.registeredRegion = registeredRegion;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
