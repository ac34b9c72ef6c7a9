/*
 * Serializable holder of one invoice request in full: the request and enterprise ids, the
 * billing-profile fields also found on EntBillingVO, the amount, submission and confirmation
 * times, handling remarks, the provider's name, an int status and a list of CanBillingVO entries.
 * Fields are set and read only through plain accessors, and no status transition or time format is
 * enforced. The status codes 0, 1 and 2 are the values InvoiceRecordStatus gives WAIT, REFUSE and
 * PASS, so InvoiceRecordStatus.getEnumForId turns this field into a constant.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance also serializes serviceInfoList and each of its elements, so every
 * element type must itself be serializable for writeObject to succeed; no serialVersionUID is
 * declared here.
 */
public class InvoiceDetailVO implements Serializable {
    private String guid;// 发票申请详情ID;String
    private String entId;// 申请服务企业生成的主键ID;String
    private String invoiceTitle;// 发票抬头;String
    private String registeredAddress;// 注册地址;String
    private String mobilePhone;// 手机号码;String
    private String emailAddress;// 邮箱地址;String
    private String bankAccount;// 银行账号;String
    private String invoiceType;// 发票类别;String 1-专用发票 2-普通发票
    private String bankName;// 开户银行;String
    private String dutyParagraph;// 纳税人识别号;String
    private String registeredPhone;// 注册电话;String
    private String invoiceContent;// 发票内容;String
    /**
     * A double, so decimal amounts are binary approximations: 0.1 plus 0.2 yields
     * 0.30000000000000004, and sums need rounding before display or equality checks.
     */
    private double invoiceAmount;// 开票金额;double
    /**
     * Plain text in the stated pattern that nothing parses or checks, so sorting these strings
     * gives chronological order only if every value is zero-padded to the same pattern.
     */
    private String submissionTime;//申请时间;yyyy-mm-dd hh:mm:ss
    private String invoicingTime;// 开票确认时间;yyyy-mm-dd hh:mm:ss
    private String handleRemarks;//	 处理备注;String
    private String providerEntName;//服务企业name;
    /**
     * Codes outside 0 to 2 are stored as given, and InvoiceRecordStatus.getEnumForId maps them to
     * UNKNOWN.
     */
    private int status;// int 状态：0-待开票 1-已拒绝 2-已开票
    private ArrayList<CanBillingVO> serviceInfoList;// 可开票服务信息列表;CanBillingList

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

    public String getHandleRemarks() {
        return handleRemarks;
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

    public String getInvoicingTime() {
        return invoicingTime;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getProviderEntName() {
        return providerEntName;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public String getRegisteredPhone() {
        return registeredPhone;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing entries through the result
     * changes this object; it is null until setServiceInfoList is called.
     */
    public ArrayList<CanBillingVO> getServiceInfoList() {
        return serviceInfoList;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmissionTime() {
        return submissionTime;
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

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHandleRemarks(String handleRemarks) {
        this.handleRemarks = handleRemarks;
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

    public void setInvoicingTime(String invoicingTime) {
        this.invoicingTime = invoicingTime;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setProviderEntName(String providerEntName) {
        this.providerEntName = providerEntName;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    public void setRegisteredPhone(String registeredPhone) {
        this.registeredPhone = registeredPhone;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getServiceInfoList.
     */
    public void setServiceInfoList(ArrayList<CanBillingVO> serviceInfoList) {
        this.serviceInfoList = serviceInfoList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmissionTime(String submissionTime) {
        this.submissionTime = submissionTime;
    }
}
