/*
 * Holds nine order counters as boxed Long fields, each with a plain getter and setter: four for
 * the receiving side, four for the sending side and one for pending items. Nothing is computed or
 * checked here; values come in only through the setters and go out unchanged.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

/**
 * Unlike OrdersInfo, this class neither implements Serializable nor declares toString, so printing
 * it gives the default Object form.
 */
public class TaskStatisticsVo {

	/**
	 * 接单子单量
	 */
	private Long receiveAlreadyCarNum;
	/**
	 * 接单签收量
	 */
	private Long receiveFinishNum;
	/**
	 * 接单未接单量
	 */
	private Long receiveUnReceiveNum;
	/**
	 * 接单未开始量
	 */
	private Long receiveUnSendNum;
	/**
	 * 下单子单量
	 */
	private Long sendAlreadyCarNum;
	/**
	 * 下单签收量
	 */
	private Long sendFinishNum;
	/**
	 * 下单未接单量
	 */
	private Long sendUnReceiveNum;
	/**
	 * 下单未开始量
	 */
	private Long sendUnSendCarNum;
	/**
	 * 待办事项
	 */
	private Long waitNum;

	/**
	 * Each getter returns null, not 0, for a counter that was never set. Unboxing such a result,
	 * as in long n = getWaitNum(), throws NullPointerException.
	 */
	public Long getReceiveAlreadyCarNum() {
		return receiveAlreadyCarNum;
	}

	public Long getReceiveFinishNum() {
		return receiveFinishNum;
	}

	public Long getReceiveUnReceiveNum() {
		return receiveUnReceiveNum;
	}

	public Long getReceiveUnSendNum() {
		return receiveUnSendNum;
	}

	public Long getSendAlreadyCarNum() {
		return sendAlreadyCarNum;
	}

	public Long getSendFinishNum() {
		return sendFinishNum;
	}

	public Long getSendUnReceiveNum() {
		return sendUnReceiveNum;
	}

	public Long getSendUnSendCarNum() {
		return sendUnSendCarNum;
	}

	public Long getWaitNum() {
		return waitNum;
	}

	/**
	 * Setters accept null and store it as given, which puts a counter back into its unset state.
	 */
	public void setReceiveAlreadyCarNum(Long receiveAlreadyCarNum) {
		this.receiveAlreadyCarNum = receiveAlreadyCarNum;
	}

	public void setReceiveFinishNum(Long receiveFinishNum) {
		this.receiveFinishNum = receiveFinishNum;
	}

	public void setReceiveUnReceiveNum(Long receiveUnReceiveNum) {
		this.receiveUnReceiveNum = receiveUnReceiveNum;
	}

	public void setReceiveUnSendNum(Long receiveUnSendNum) {
		this.receiveUnSendNum = receiveUnSendNum;
	}

	public void setSendAlreadyCarNum(Long sendAlreadyCarNum) {
		this.sendAlreadyCarNum = sendAlreadyCarNum;
	}

	public void setSendFinishNum(Long sendFinishNum) {
		this.sendFinishNum = sendFinishNum;
	}

	public void setSendUnReceiveNum(Long sendUnReceiveNum) {
		this.sendUnReceiveNum = sendUnReceiveNum;
	}

	public void setSendUnSendCarNum(Long sendUnSendCarNum) {
		this.sendUnSendCarNum = sendUnSendCarNum;
	}

	public void setWaitNum(Long waitNum) {
		this.waitNum = waitNum;
	}

}
