/*
 * Holds one tracking node returned for a query: the id it belongs to, the action and text of the
 * node, when and by whom it happened, and the status as both a code and its label.
 */
package com.tormevik.android.megatron.app.bean.bill;

public class OrderTrackQueryVO {

	/**
	 * 业务追踪id
	 */
	private String bizId;

	/**
	 * 当前追踪节点的行为
	 */
	private String nodeAction;

	/**
	 * 节点内容
	 */
	private String nodeContent;

	/**
	 * 操作时间
	 */
	private String operationDate;

	/**
	 * 操作人名称
	 */
	private String operationPersonName;

	/**
	 * 当前节点状态/订单状态
	 */
	private int orderStatus;

	/**
	 * orderStatus对应的汉字描述
	 */
	private String orderStatusName;

	public String getBizId() {
		return bizId;
	}

	public String getNodeAction() {
		return nodeAction;
	}

	public String getNodeContent() {
		return nodeContent;
	}

	public String getOperationDate() {
		return operationDate;
	}

	public String getOperationPersonName() {
		return operationPersonName;
	}

	/**
	 * Int, so an absent status reads 0; OrderState.getEnumById turns it into a constant, with 0
	 * and undefined ids becoming Unknown.
	 */
	public int getOrderStatus() {
		return orderStatus;
	}

	/**
	 * Stored independently of orderStatus; nothing here derives one from the other, so the two can
	 * disagree.
	 */
	public String getOrderStatusName() {
		return orderStatusName;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public void setNodeAction(String nodeAction) {
		this.nodeAction = nodeAction;
	}

	public void setNodeContent(String nodeContent) {
		this.nodeContent = nodeContent;
	}

	public void setOperationDate(String operationDate) {
		this.operationDate = operationDate;
	}

	public void setOperationPersonName(String operationPersonName) {
		this.operationPersonName = operationPersonName;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}
}
