/*
 * Mutable serializable bean that gathers everything needed to add one client: company identity and
 * classification, the responsible person, mailing and registered addresses with region and
 * postcode, phones, remarks, and nested lists of contacts, bank accounts and arrival and send
 * addresses. Every accessor just reads or assigns its own field with no validation, defaulting or
 * copying. Lists are therefore held by reference, and a caller that edits a list after handing it
 * over also edits this object. Fields left unset stay null, and interplanetary stays 0.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;
import java.util.List;

public class AddClientDTO implements Serializable {

    private String creditCode;//统一社会信用代码
    private String customerId;//客户Id
    private String customerName;//客户名称
    private String customerClassification;//客户分类
    /**
     * Held apart from customerType; nothing here keeps the code and the type text consistent, so
     * code that changes one must also set the other.
     */
    private String customerTypeCode;//客户类型编码 （字典表）
    /**
     * The ID, name and phone of the responsible person are three independent fields; setting the
     * ID does not fill in the name or phone.
     */
    private String customerResponsiblePersonId; //客户负责人ID
    private String customerResponsiblePerson;   //客户负责人
    private String customerResponsiblePersonPhone;  //客户负责人手机号
    private String mailAddress;//通信地址
    private String mailRegion;//通信地址地区
    private String mailCode;//邮编
    private String registeredAddress;//注册地址
    private String registeredRegion;//注册地址地区
    private String registeredCode;//注册邮编
    private String customerType;//客户类型
    private String phone;//公司电话
    private String fax;//公司传真
    private String remarks;//备注
    private String mobilePhone;//手机号
    /**
     * Kept separately from entId; the bean never relates the two values.
     */
    private String customerEntId;//客户企业Id
    private String entId;//企业Id
    /**
     * A new instance starts at 0, which by its comment means not interplanetary; the setter
     * accepts any int, so values other than 0 and 1 pass through unchanged.
     */
    private int interplanetary; //星际标识（0-不是星际，1-已星际）
    /**
     * Entries can be resolved with AssociatedFieldsType.getEnumForId, so "yhzh" yields
     * BANK_ACCOUNT and an unrecognised entry yields UNKNOWN.
     */
    private List<String> associatedFields;//关联字段
    private List<ClientContactsVO> customContactsDTOList; //联系人
    private List<ClientAccountVO> customerAccountDTOList; //银行账户

    /**
     * Returns the stored list itself, not a copy, and null if it was never set.
     */
    public List<String> getAssociatedFields() {
        return associatedFields;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public List<ClientContactsVO> getCustomContactsDTOList() {
        return customContactsDTOList;
    }

    public List<ClientAccountVO> getCustomerAccountDTOList() {
        return customerAccountDTOList;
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

    public int getInterplanetary() {
        return interplanetary;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public String getMailCode() {
        return mailCode;
    }

    public String getMailRegion() {
        return mailRegion;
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

    /**
     * Stores the given reference as is; null is accepted and clears the list.
     */
    public void setAssociatedFields(List<String> associatedFields) {
        this.associatedFields = associatedFields;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    /**
     * Keeps the caller's list object, so later additions to it appear in this DTO.
     */
    public void setCustomContactsDTOList(List<ClientContactsVO> customContactsDTOList) {
        this.customContactsDTOList = customContactsDTOList;
    }

    public void setCustomerAccountDTOList(List<ClientAccountVO> customerAccountDTOList) {
        this.customerAccountDTOList = customerAccountDTOList;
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

    /**
     * No range check; the value is stored exactly as given.
     */
    public void setInterplanetary(int interplanetary) {
        this.interplanetary = interplanetary;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public void setMailCode(String mailCode) {
        this.mailCode = mailCode;
    }

    public void setMailRegion(String mailRegion) {
        this.mailRegion = mailRegion;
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

	/**
	 * Arrival and send addresses share the ClientAddressVO element type and are told apart only by
	 * which of these two fields holds them.
	 */
	private List<ClientAddressVO> customerArriveAddressDTOList;

	private List<ClientAddressVO> customerSendAddressDTOList;

	/**
	 * Assigns the caller's list reference directly; passing null sets the field to null.
	 */
	public void setCustomerArriveAddressDTOList(List<ClientAddressVO> customerArriveAddressDTOList) {
		this.customerArriveAddressDTOList = customerArriveAddressDTOList;
	}

	/**
	 * Same handling as the arrival list: no copy and no null check.
	 */
	public void setCustomerSendAddressDTOList(List<ClientAddressVO> customerSendAddressDTOList) {
		this.customerSendAddressDTOList = customerSendAddressDTOList;
	}
}
