/*
 * Holds one invoice application as plain mutable properties: the organisation, the buyer's tax and
 * bank details, where the invoice is delivered, the amount, a product type code and the purchased
 * service it covers. Each getter returns its field unchanged and each setter overwrites it with no
 * checks, so nulls, empty strings and negative amounts pass straight through. Unlike CanBillingVO
 * and InvoiceDetailVO, the class does not implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.safe;
import java.io.Serializable;

public class ApplyInvoiceDTO {
    private String entId;            //机构id
    private String dutyParagraph;    //税号
    private String registeredAddress;    //	注册地址
    private String registeredPhone;    //注册电话
    private String bankName;            //开户银行
    /**
     * Stored as a binary double, so a decimal amount such as 0.1 is held only approximately, and
     * adding several such amounts can drift in the last digits.
     */
    private double invoiceAmount;    //开票金额

    private String emailAddress;        //收票邮箱
    private String bankAccount;        //银行账号
    private String invoiceTitle;    //发票抬头
    /**
     * A raw int with no range check; BillingProductType.getEnumForId turns it into a named type
     * and gives UNKNOWN for any code but 1 and 2, for example 3.
     */
    private int productType;            //产品类型
    private String invoiceType;    //发票类型
    private String mobilePhone;        //接收手机号
    private String invoiceContent;    //开票内容
    private String guid;    //申请guid
    private String purchaseServiceId; //购买服务主键

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getDutyParagraph() {
        return dutyParagraph;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getEntId() {
        return entId;
    }

    public String getGuid() {
        return guid;
    }

    public double getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public int getProductType() {
        return productType;
    }

    public String getPurchaseServiceId() {
        return purchaseServiceId;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public String getRegisteredPhone() {
        return registeredPhone;
    }

    /**
     * Each setter keeps only the last value written; a field never set stays null, or 0 for
     * invoiceAmount and productType.
     */
    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setDutyParagraph(String dutyParagraph) {
        this.dutyParagraph = dutyParagraph;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setInvoiceAmount(double invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setPurchaseServiceId(String purchaseServiceId) {
        this.purchaseServiceId = purchaseServiceId;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    public void setRegisteredPhone(String registeredPhone) {
        this.registeredPhone = registeredPhone;
    }

}
