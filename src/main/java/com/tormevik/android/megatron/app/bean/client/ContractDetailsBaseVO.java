/*
 * Holds the basic fields of a contract's detail view as a mutable Serializable bean, read and
 * written through plain getters and setters with no logic between them. Besides the contract and
 * customer data, it records who created the contract and when, plus the latest operator and
 * operation time, all as strings.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;

public class ContractDetailsBaseVO implements Serializable{
	
	private String contractId;//合同id
	private String contractNumber;//合同编号
	private String contractType;//合同类型
	private String contractName;//合同名称
	private String customId;//客户id
	private String customName;//客户名称
	private String startTime;//合同开始时间
	private String endTime;//合同结束时间
	private String receiptAsk;//回单要求
	private String fileUrl;//合同文件地址
	/**
	 * Unlike the two fields below, this one has no initializer, so it defaults to 0, which
	 * ClientContractState.getEnumForId reads as PENDING.
	 */
	private int status;//0-待生效 1-已生效 2-已中止 3-已到期
	private String createrName;//创建人
	private String createTime;// 创建时间
	/**
	 * Starts at -1 rather than Java's default 0, so a detail object whose settlement type is never
	 * set reports -1, which stays distinct from a real code of 0.
	 */
	private int settlementType = -1;// 结算方式
	/**
	 * Also starts at -1; passed to ContractGoodType.getEnumForId, -1 gives UNKNOWN, the same
	 * result as any other unmatched code.
	 */
	private int goodType = -1;// 货类id
	/**
	 * Time values here are strings held as received; none is parsed or ordered against createTime.
	 */
	private String operatorTime;// 最新操作时间
	private String operatorName;// 最新操作人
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

	public String getCreateTime() {
		return createTime;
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

	public int getGoodType() {
		return goodType;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public String getOperatorTime() {
		return operatorTime;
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

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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

	/**
	 * Overwrites the -1 default; passing -1 again restores the unset state, and no range check is
	 * made.
	 */
	public void setGoodType(int goodType) {
		this.goodType = goodType;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setOperatorTime(String operatorTime) {
		this.operatorTime = operatorTime;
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
