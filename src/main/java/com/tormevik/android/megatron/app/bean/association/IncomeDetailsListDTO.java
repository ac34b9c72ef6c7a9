/*
 * Gathers the filter and paging values for an income detail query as a serializable bean with
 * getters and setters only. The three numeric fields are boxed Integers, so an unset filter reads
 * null rather than 0. The start and end times are kept as unparsed strings.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class IncomeDetailsListDTO implements Serializable {
	/**
	 * 结束时间
	 */
	private String endTime;
	
	/**
     * 企业ID
     */
    private String entId;
    
	/**
	 * 会员名称
	 */
	private String memberName;

	/**
	 * 页码
	 */
	private Integer pageIndex;

	/**
	 * 每页条数
	 */
	private Integer pageSize;

	/**
	 * 支付类型
	 */
	private Integer payType;

	/**
	 * 开始时间
	 */
	private String startTime;

	public String getEndTime() {
		return endTime;
	}

	public String getEntId() {
		return entId;
	}

	public String getMemberName() {
		return memberName;
	}

	public Integer getPageIndex() {
		return pageIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public Integer getPayType() {
		return payType;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	/**
	 * Stores the page index as given; nothing here keeps it positive or pairs it with a page size.
	 */
	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setPayType(Integer payType) {
		this.payType = payType;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
