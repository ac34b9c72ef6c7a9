/*
 * Holds the invoicing details stored for the currently chosen organisation: tax number, registered
 * address and phone, bank, title, type, content, and the delivery email and phone. All ten fields
 * share names and String types with ApplyInvoiceDTO and InvoiceDetailVO, so a form can be filled
 * from here and copied into an application one setter at a time. It has no organisation id,
 * amount, product type or keys, so an application must get those elsewhere. The class does not
 * implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.usercenter;

/**
 * 获取当前选择开票机构信息
 */
public class EntBillingVO {
    private String emailAddress;    //收票邮箱
    private String bankAccount;        //银行账号
    private String invoiceTitle;    //发票抬头
    private String invoiceType;        //发票类型
    private String invoiceContent;    //开票内容
    private String dutyParagraph;    //税号
    /**
     * By their labels, these match the constants of InvoiceMoreInfoDataNum: registered address 0,
     * registered phone 1, bank 2, and bankAccount, declared above, 3.
     */
    private String registeredAddress;    //	注册地址
    private String registeredPhone;    //注册电话
    private String bankName;    //开户银行
    private String mobilePhone;    //接收手机号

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

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public String getRegisteredPhone() {
        return registeredPhone;
    }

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

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    public void setRegisteredPhone(String registeredPhone) {
        this.registeredPhone = registeredPhone;
    }
}
