/*
 * Carries the fields of a contract being added as a mutable bean: a caller fills it through the
 * setters and reads it back through the matching getters, with no checks or derived values between
 * them. Implementing Serializable lets an instance be written with Java object serialization,
 * which needs every field type to be serializable; here all are String or int.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;

/**
 * 添加合同数据DTO
 */
public class AddContractDTO implements Serializable{

	private String contractId;//合同Id
	private String contractName;//合同名称
	private String endTime;//合同结束时间
	private String startTime;//合同开始时间
	private String contractNumber;//合同编号
	private String fileUrl;//合同文件服务器Url地址
	private String customId;//客户Id
	private String customName;//客户名称
	/**
	 * Unlike the String fields, the three int fields cannot be null, and an instance never given a
	 * value here reports 0.
	 */
	private int settlementType;// 结算方式
	private String contractType;// 合同类型
	private String receiptAsk;// 回单要求
	private String entId;//客户企业id
	/**
	 * Like settlementType, this defaults to 0 when unset, so 0 cannot be told apart from "never
	 * set".
	 */
	private int goodType;//货物类型
	private int contractObjectType;//计费对象

	public String getContractId() {
		return contractId;
	}

	public String getContractName() {
		return contractName;
	}

	public String getContractNumber() {
		return contractNumber;
	}

	public int getContractObjectType() {
		return contractObjectType;
	}

	public String getContractType() {
		return contractType;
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

	public String getEntId() {
		return entId;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public int getGoodType() {
		return goodType;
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

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	public void setContractObjectType(int contractObjectType) {
		this.contractObjectType = contractObjectType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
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

	public void setEntId(String entId) {
		this.entId = entId;
	}

	/**
	 * Stores the string as given; the URL is not parsed or checked, so null or an empty string
	 * passes through to getFileUrl.
	 */
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setGoodType(int goodType) {
		this.goodType = goodType;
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
}
