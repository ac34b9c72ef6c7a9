/*
 * Describes one submitted invoice application in full: the buyer's tax, bank and delivery details,
 * the amount and organisation, the review state and remarks, the submit and issue times, the
 * provider's organisation name, and the purchased services it covers. It is a plain Serializable
 * bean with pass-through accessors and no validation. It repeats the four fields of
 * InvoiceRecordListVO (guid, amount, submit time, status) under the same names and types, uses
 * InvoiceRecordStatus codes for status, and holds its services as CanBillingVO rows.
 */
package com.tormevik.android.megatron.app.bean.usercenter;

import com.tormevik.android.megatron.app.bean.safe.CanBillingVO;

import java.io.Serializable;
import java.util.ArrayList;

public class InvoiceDetailVO implements Serializable {
    private String emailAddress;    //收票邮箱
    private String bankAccount;        //银行账号
    private String invoiceTitle;    //发票抬头
    private String invoiceType;        //发票类型
    private String invoiceContent;    //开票内容
    private String dutyParagraph;    //税号
    private String registeredAddress;    //	注册地址
    private String registeredPhone;    //注册电话
    private String bankName;    //开户银行
    private String mobilePhone;    //接收手机号
    private String submissionTime;    //提交时间
    private String handleRemarks;    //审批说明
    /**
     * Is 0 when unset, which InvoiceRecordStatus.getEnumForId reads as WAIT; 1 gives REFUSE, 2
     * gives PASS, and any other code, such as 3, gives UNKNOWN.
     */
    private int status;    //状态 0-申请中 1-拒绝 2-通过
    private String guid;
    /**
     * The times are plain strings, so their format depends on whoever sets them and is not parsed
     * here.
     */
    private String invoicingTime;        //开票时间
    private String providerEntName;  //提供商机构名称
    /**
     * A double, so decimal amounts are approximate, as in ApplyInvoiceDTO.
     */
    private double invoiceAmount;    //开票金额
    private String entId;            //机构id
    /**
     * Null until set; default Java serialization of this object needs every element to be
     * Serializable, which CanBillingVO is.
     */
    private ArrayList<CanBillingVO> serviceInfoList;        //服务信息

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
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object's contents.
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
     * Keeps the passed list by reference, so later changes the caller makes to that list show up
     * here.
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
