/*
 * Serializable bean holding the full detail of one client: identity, classification and type, the
 * responsible person, mailing and registered addresses, phones, remarks, create and update times,
 * an edit flag, and lists of contacts, bank accounts and arrival and send addresses. It carries
 * much the same data as AddClientDTO, but several list properties have different names. Accessors
 * do no validation or copying, so unset strings and lists are null and the int flags are 0.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;
import java.util.List;

public class ClientDetailsVO implements Serializable {
    /**
     * Entries can be resolved with AssociatedFieldsType.getEnumForId; for example "lxr" gives
     * LINK_MAN.
     */
    private List<String> associatedFields; //关联字段
    /**
     * A new instance holds 0, which is neither 1 nor 2, until setCanEditCode runs; a check for 1
     * therefore reads both 0 and 2 as not editable.
     */
    private int canEditCode;// 是否可编辑（1：可以，2：不可以）
    /**
     * Stored as text exactly as received; no date parsing happens here.
     */
    private String createTime;//创建时间
    private String creditCode; //统一社会信用代码
    /**
     * Named customContactsVoList here but customContactsDTOList in AddClientDTO, and
     * customerAccountList here versus customerAccountDTOList there, so copying between the two
     * beans by property name skips these lists.
     */
    private List<ClientContactsVO> customContactsVoList; //联系人
    private List<ClientAccountVO> customerAccountList; //银行账号
    private String customerClassification; //客户分类
    private String customerEntId; //客户企业Id
    private String customerId;  //客户Id
    private String customerName; //客户名称
    private String customerResponsiblePerson; //客户负责人
    private String customerResponsiblePersonId; //客户负责人ID
    private String customerResponsiblePersonPhone; //客户负责人手机号
    private String customerType; //客户类型
    /**
     * Type code and type text are separate fields, and nothing here keeps them consistent.
     */
    private String customerTypeCode; //客户类型编码
    private String entId; //企业Id
    private String fax; //公司传真号
    /**
     * Same flag as in AddClientDTO; defaults to 0 and is not range-checked.
     */
    private int interplanetary; //星际标识（0-不是星际，1-已星际）
    private String mailAddress; //通信信息
    private String mailCode; //邮编
    /**
     * mailRegion and registeredRegion carry the same description; only the field name links each
     * to its address.
     */
    private String mailRegion; //地区
    private String mobilePhone; //手机号
    private String phone;//公司电话
    private String registeredAddress;//注册地址
    private String registeredCode;//注册邮编
    private String registeredRegion;//地区
    private String remarks; //备注
    /**
     * Like createTime, a raw string that this bean does not compare or order.
     */
    private String updateTime; //最后更新时间

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<String> getAssociatedFields() {
        return associatedFields;
    }

    public int getCanEditCode() {
        return canEditCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public List<ClientContactsVO> getCustomContactsVoList() {
        return customContactsVoList;
    }

    public List<ClientAccountVO> getCustomerAccountList() {
        return customerAccountList;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAssociatedFields(List<String> associatedFields) {
        this.associatedFields = associatedFields;
    }

    /**
     * Stores the flag without checking that it is 1 or 2.
     */
    public void setCanEditCode(int canEditCode) {
        this.canEditCode = canEditCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setCustomContactsVoList(List<ClientContactsVO> customContactsVoList) {
        this.customContactsVoList = customContactsVoList;
    }

    /**
     * Keeps the caller's list object, so later changes to it show through this bean.
     */
    public void setCustomerAccountList(List<ClientAccountVO> customerAccountList) {
        this.customerAccountList = customerAccountList;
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

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

	/**
	 * Arrival and send address lists share the ClientAddressVO element type; only the field
	 * decides which is which.
	 */
	private List<ClientAddressVO> customerArriveAddressVoList;

	private List<ClientAddressVO> customerSendAddressVoList;

	/**
	 * Returns the stored reference directly, null until the field is assigned.
	 */
	public List<ClientAddressVO> getCustomerArriveAddressVoList() {
		return customerArriveAddressVoList;
	}

	public List<ClientAddressVO> getCustomerSendAddressVoList() {
		return customerSendAddressVoList;
	}
}
