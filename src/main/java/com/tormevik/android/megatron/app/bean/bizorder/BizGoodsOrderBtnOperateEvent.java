/*
 * Event object that carries which order button was pressed, given as one of the int codes below,
 * and optionally the search type and order id it applies to.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 货物订单按钮操作事件
 *
 */
public class BizGoodsOrderBtnOperateEvent {

	/**
	 * Codes run from 1 to 11. The constructors accept any int without checking it against these
	 * values.
	 */
	public static final int DELETE = 1; //删除
	public static final int UPDATE = 2; //修改
	public static final int SEND_CAR = 3; //发车
	public static final int SEND_ENT = 4; //发单
	public static final int BACK = 5; //退回
	public static final int REMINDER = 6; //询单
	public static final int WBACK = 7; //回单
	public static final int MARK_SEND = 8; //标记发运
	public static final int MARK_ARRIVE = 9; //标记到达
	public static final int SIGNE = 10; //签收
	public static final int AGAIN = 11; //再来一单

	private int btnOperate; //操作按钮
	private BizGoodsOrderSearchType searchType; //查询的类型

	private String orderId;

	/**
	 * Fields not passed to a shorter constructor stay null. With no setters, an event keeps its
	 * contents after it is built.
	 */
	public BizGoodsOrderBtnOperateEvent(int btnOperate) {
		this.btnOperate = btnOperate;
	}

	public BizGoodsOrderBtnOperateEvent(int btnOperate, BizGoodsOrderSearchType searchType) {
		this.btnOperate = btnOperate;
		this.searchType = searchType;
	}

	public BizGoodsOrderBtnOperateEvent(int btnOperate, BizGoodsOrderSearchType searchType, String orderId) {
		this.btnOperate = btnOperate;
		this.searchType = searchType;
		this.orderId = orderId;
	}

	public int getBtnOperate() {
		return btnOperate;
	}

	public BizGoodsOrderSearchType getSearchType() {
		return searchType;
	}

	public String getOrderId() {
		return orderId;
	}

}
