/*
 * Collects order query parameters: a time window as two strings, filters as ints, and paging as an
 * index and a size. Setters store values without checks, so an empty window or a zero page size
 * passes through unchanged.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class OrdersQuery implements Serializable {
	/**
	 * Times are kept as text and never parsed here, so any format is accepted, including an end
	 * time before the start time.
	 */
	private String EndTime;
	/**
	 * EntID is an int here, while LikeEnterprisePersonal keeps EntID as a long. Casting
	 * 2147483648L to int gives -2147483648.
	 */
	private int EntID;
	private int Evaluation;
	private int OrdersState;
	/**
	 * Both default to 0 until set, and toString then prints PageIndex=0 and PageSize=0.
	 */
	private int PageIndex;
	private int PageSize;
	private int Source;
	private String StartTime;

	public String getEndTime() {
		return EndTime;
	}

	public int getEntID() {
		return EntID;
	}

	public int getEvaluation() {
		return Evaluation;
	}

	public int getOrdersState() {
		return OrdersState;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public int getSource() {
		return Source;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public void setEntID(int entID) {
		EntID = entID;
	}

	public void setEvaluation(int evaluation) {
		Evaluation = evaluation;
	}

	public void setOrdersState(int ordersState) {
		OrdersState = ordersState;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public void setSource(int source) {
		Source = source;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	@Override
	public String toString() {
		return "OrdersQuery [EndTime=" + EndTime + ", EntID=" + EntID
				+ ", Evaluation=" + Evaluation + ", OrdersState=" + OrdersState
				+ ", PageIndex=" + PageIndex + ", PageSize=" + PageSize
				+ ", Source=" + Source + ", StartTime=" + StartTime + "]";
	}

}
