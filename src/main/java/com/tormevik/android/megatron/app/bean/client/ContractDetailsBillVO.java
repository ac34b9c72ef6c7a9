/*
 * Holds a contract's details together with its billing data as a mutable Serializable bean: the
 * basic contract fields, a line list, a fee list and a rules object. Each fee in the fee list
 * carries its own line price list, so prices are reached from contract to fee to line. Getters
 * return the stored references, so a caller that changes a returned list also changes this
 * object's content.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;
import java.util.List;

public class ContractDetailsBillVO implements Serializable{
	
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
	 * Defaults to 0, which ClientContractState.getEnumForId turns into PENDING.
	 */
	private int status;//0-待生效 1-已生效 2-已中止 3-已到期
	private String createrName;//创建人
	/**
	 * Starts at -1, so an object built without setSettlementType reports -1 rather than a 0 that
	 * could be a real code.
	 */
	private int settlementType = -1;// 结算方式
	/**
	 * Null until setLineList runs; callers that iterate it need a null check, since no empty list
	 * is created here.
	 */
	private List<ContractLineListVO> lineList;//线路列表
	private List<ContractFeeListVO> contractFeeList;//费用种类列表
	/**
	 * A single rules object, not a list; it is null when never set.
	 */
	private ContractRulesVO rules;//合同规则
	private String operatorTime;// 最新操作时间
	private String operatorName;// 最新操作人
	private String autoNumber;// 编号

	public String getAutoNumber() {
		return autoNumber;
	}

	public List<ContractFeeListVO> getContractFeeList() {
		return contractFeeList;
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

	/**
	 * Returns the held list itself, not a copy.
	 */
	public List<ContractLineListVO> getLineList() {
		return lineList;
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

	public ContractRulesVO getRules() {
		return rules;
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

	/**
	 * Stores the given list reference, so later changes the caller makes to that list show through
	 * getContractFeeList.
	 */
	public void setContractFeeList(List<ContractFeeListVO> contractFeeList) {
		this.contractFeeList = contractFeeList;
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

	public void setLineList(List<ContractLineListVO> lineList) {
		this.lineList = lineList;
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

	public void setRules(ContractRulesVO rules) {
		this.rules = rules;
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

	/**
	 * Declared after the accessors that use it; Java lets any method of the class reach a field
	 * wherever it is declared, so getCreateTime and setCreateTime work as written.
	 */
	private String createTime;// 创建时间

}
