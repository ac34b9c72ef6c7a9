/*
 * Holds one row of a customer contract list as a mutable Serializable bean; each field is set and
 * read back unchanged through its setter and getter, with no logic between them. The status code
 * uses the same numbers as ClientContractState, so a consumer can turn it into that enum with
 * ClientContractState.getEnumForId.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;

/**
 * 客户（合同）列表VO
 *
 */
public class ClientContractVO implements Serializable{

	private String contractId;//合同id
	private String contractName;//合同名称
	private String endTime;//合同结束时间
	private String startTime;//合同开始时间
	private String contractNumber;//合同编号
	private String fileUrl;//合同文件在服务器的Url地址
	private String customName;//客户名称
	private String customId;//客户id
	/**
	 * Has no default and no comment of its own; it stays null until setCreaterName runs.
	 */
	private String createrName;
	private int settlementType;// 结算方式
	private String contractType;// 合同类型
	private String receiptAsk;// 回单要求
	/**
	 * An int that defaults to 0, so a row whose status is never set maps to PENDING through
	 * ClientContractState.getEnumForId, not to UNKNOWN.
	 */
	private int status;//合同状态，0-待生效 1-已生效 2-已中止 3-已到期
	private String operatorName;// 当前操作人姓名
    /**
     * Kept apart from contractNumber; the two are independent strings and neither is derived from
     * the other.
     */
    private String autoNumber;// 编号

	public String getAutoNumber() {
		return autoNumber;
	}

	public String getContractId() {
		return contractId;
	}

	public String getContractName() {
		return contractName;
	}

	public String getContractNumber() {
		return contractNumber;
	}

	public String getContractType() {
		return contractType;
	}

	public String getCreaterName() {
		return createrName;
	}

	public String getCustomId() {
		return customId;
	}

	public String getCustomName() {
		return customName;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public String getReceiptAsk() {
		return receiptAsk;
	}

	public int getSettlementType() {
		return settlementType;
	}

	public String getStartTime() {
		return startTime;
	}

	/**
	 * Returns the raw code; values outside 0 to 3 come back as they were set, since neither this
	 * getter nor setStatus checks the range.
	 */
	public int getStatus() {
		return status;
	}

	public void setAutoNumber(String autoNumber) {
		this.autoNumber = autoNumber;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}

	public void setCustomId(String customId) {
		this.customId = customId;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setReceiptAsk(String receiptAsk) {
		this.receiptAsk = receiptAsk;
	}

	public void setSettlementType(int settlementType) {
		this.settlementType = settlementType;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
