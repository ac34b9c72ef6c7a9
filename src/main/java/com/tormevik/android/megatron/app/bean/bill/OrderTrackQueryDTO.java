/*
 * Carries the parameters of an order tracking query: the tracked id, its kind, the client side,
 * the operator and the states to filter by. The codes listed for nodeClientType and orderType
 * match the constants in TrackQueryClientType and TrackQueryOrderType.
 */
package com.tormevik.android.megatron.app.bean.bill;

public class OrderTrackQueryDTO {

	/**
	 * 业务追踪id，订单id（OD）或货单id（PCD）
	 */
	private String bizId;

	/**
	 * 是否需要过滤无权限运单
	 */
	private Boolean filterPersonSwitch;

	/**
	 * 当前节点客户端标识：
	 * HZ:货主客户端
	 * CYS:承运商客户端
	 * NONE:无所属客户端标识
	 */
	private String nodeClientType;

	/**
	 * 操作人id
	 */
	private String operationPersonId;

	/**
	 * 当前节点状态/订单状态（多个状态以英文逗号分隔）
	 */
	private String orderStatus;

	/**
	 * 追踪订单类型：
	 * OD:订单
	 * PCD:派车单
	 * YD:运单
	 */
	private String orderType;

	public String getBizId() {
		return bizId;
	}

	/**
	 * Boxed Boolean, so null is possible besides true and false, and unboxing null in a condition
	 * throws NullPointerException.
	 */
	public Boolean getFilterPersonSwitch() {
		return filterPersonSwitch;
	}

	public String getNodeClientType() {
		return nodeClientType;
	}

	public String getOperationPersonId() {
		return operationPersonId;
	}

	/**
	 * Several statuses go into one comma-separated string, for example "9,11"; no splitting or
	 * checking is done here.
	 */
	public String getOrderStatus() {
		return orderStatus;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public void setFilterPersonSwitch(Boolean filterPersonSwitch) {
		this.filterPersonSwitch = filterPersonSwitch;
	}

	public void setNodeClientType(String nodeClientType) {
		this.nodeClientType = nodeClientType;
	}

	public void setOperationPersonId(String operationPersonId) {
		this.operationPersonId = operationPersonId;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
}
