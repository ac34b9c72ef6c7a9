/*
 * Holds one contract fee, with its id, name and status code plus the per-line prices that apply to
 * it, as a mutable Serializable bean.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;
import java.util.List;

public class ContractFeeListVO implements Serializable{

	private String feeId;//费用id
	private String feeName;//费用名称
	/**
	 * The int code matches ContractFeeState's ids; an unset fee reports 0, which that enum's
	 * getEnumForId reads as START_SUING.
	 */
	private int feeStatus;//费用状态
	private List<ContractLinePriceListVO> linePriceList;//路线集合
	
	public String getFeeId() {
		return feeId;
	}
	public String getFeeName() {
		return feeName;
	}
	public int getFeeStatus() {
		return feeStatus;
	}
	public List<ContractLinePriceListVO> getLinePriceList() {
		return linePriceList;
	}
	public void setFeeId(String feeId) {
		this.feeId = feeId;
	}
	public void setFeeName(String feeName) {
		this.feeName = feeName;
	}
	public void setFeeStatus(int feeStatus) {
		this.feeStatus = feeStatus;
	}
	public void setLinePriceList(List<ContractLinePriceListVO> linePriceList) {
		this.linePriceList = linePriceList;
	}
	
}
