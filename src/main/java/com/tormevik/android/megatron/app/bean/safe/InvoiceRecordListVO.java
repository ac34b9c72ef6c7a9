/*
 * Summary row for an invoice request, holding the same id, amount, submission time and status as
 * InvoiceDetailVO. Its status codes match InvoiceRecordStatus values, so getEnumForId converts
 * them.
 */
package com.tormevik.android.megatron.app.bean.safe;

public class InvoiceRecordListVO {
	
	private String guid;//申请发票详情id;
	private double invoiceAmount;//	开票金额;
	private String submissionTime;//	申请时间;
	private int status;//	状态; 0-待开票 1-已拒绝 2-已开票
	
	public String getGuid() {
		return guid;
	}
	public double getInvoiceAmount() {
		return invoiceAmount;
	}
	public int getStatus() {
		return status;
	}
	public String getSubmissionTime() {
		return submissionTime;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public void setInvoiceAmount(double invoiceAmount) {
		this.invoiceAmount = invoiceAmount;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setSubmissionTime(String submissionTime) {
		this.submissionTime = submissionTime;
	}

}
