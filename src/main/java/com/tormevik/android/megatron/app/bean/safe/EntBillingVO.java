/*
 * Mutable holder of an enterprise's invoicing profile: title, type, content, tax number,
 * registered address and phone, bank name and account, plus a contact mobile and email. Every
 * field is a String with a plain getter and setter, so no format or presence check happens here.
 * The same ten fields appear on InvoiceDetailVO, which adds the request's identity, amount, times
 * and status.
 */
package com.tormevik.android.megatron.app.bean.safe;

/**
* @Description:    开票资料实体类
*/
public class EntBillingVO {
    private String invoiceTitle; //发票抬头;
    private String registeredAddress; //注册地址;
    private String mobilePhone; //手机号码;
    private String emailAddress; //邮箱地址;
    /**
     * Kept as text so long account numbers and leading zeros survive; a numeric type would drop a
     * leading 0.
     */
    private String bankAccount; //银行账号;
    /**
     * The type codes are the strings "1" and "2", so compare them with String.equals; an int 1
     * never equals the string "1".
     */
    private String invoiceType; //发票类别; 1-专用发票 2-普通发票
    private String bankName; //开户银行;
    private String dutyParagraph; //纳税人账号;
    private String registeredPhone; //注册电话;
    private String invoiceContent; //发票内容;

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
