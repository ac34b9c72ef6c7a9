/*
 * Serializable view of one order's live state: order key, int status, actual leave and arrive
 * times, pricing method code, and a list of DynamicTaskInfoVo task entries. The setters keep the
 * given list reference as is. toString nests each entry's own toString, so its output grows with
 * the list.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;
import java.util.List;

public class DynamicTaskVo implements Serializable {

	private String ordersCid ; //定单主键ID
	private int ordersStatus ; //定单状态
	/**
	 * Both time fields are strings passed through without parsing; each stays null until set, and
	 * nothing here checks their order.
	 */
	private String startAreaActualLeavTime ; //开始时间
	private String endAreaActualArriveTime; //结束时间
	private int statute ; //计价方式
	/**
	 * Null until setTaskInfoVo is called; getTaskInfoVo returns the field directly, so a caller
	 * that iterates it needs its own null check.
	 */
	private List<DynamicTaskInfoVo> taskInfoVo;

	public String getEndAreaActualArriveTime() {
		return endAreaActualArriveTime;
	}

	public String getOrdersCid() {
		return ordersCid;
	}

	public int getOrdersStatus() {
		return ordersStatus;
	}

	public String getStartAreaActualLeavTime() {
		return startAreaActualLeavTime;
	}

	public int getStatute() {
		return statute;
	}

	public List<DynamicTaskInfoVo> getTaskInfoVo() {
		return taskInfoVo;
	}

	public void setEndAreaActualArriveTime(String endAreaActualArriveTime) {
		this.endAreaActualArriveTime = endAreaActualArriveTime;
	}

	public void setOrdersCid(String ordersCid) {
		this.ordersCid = ordersCid;
	}

	public void setOrdersStatus(int ordersStatus) {
		this.ordersStatus = ordersStatus;
	}

	public void setStartAreaActualLeavTime(String startAreaActualLeavTime) {
		this.startAreaActualLeavTime = startAreaActualLeavTime;
	}

	public void setStatute(int statute) {
		this.statute = statute;
	}

	public void setTaskInfoVo(List<DynamicTaskInfoVo> taskInfoVo) {
		this.taskInfoVo = taskInfoVo;
	}

	@Override
	public String toString() {
		return "DynamicTaskVo [ordersCid=" + ordersCid + ", ordersStatus=" + ordersStatus + ", startAreaActualLeavTime="
				+ startAreaActualLeavTime + ", endAreaActualArriveTime=" + endAreaActualArriveTime + ", statute="
				+ statute + ", taskInfoVo=" + taskInfoVo + "]";
	}

}
