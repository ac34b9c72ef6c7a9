/*
 * Serializable record of an execution order's position history: a float distance, a list of
 * EventDetail entries, the order id and the actual leave time. The fields are public as well as
 * having getters and setters, so code can change them directly without going through a setter.
 * toString includes each EventDetail's own toString.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import com.tormevik.android.megatron.app.bean.lainfo.infodata.EventDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 执行单位置记录信息
 */
public class OrdersEventInfo implements Serializable{

	/**
	 * A float with no unit fixed in this class; it reads 0.0f until set.
	 */
	public float Distance;
	public List<EventDetail> EventDetailList;
	public String OrdersCID;
	public String StartAreaActualLeavTime;
	public float getDistance() {
		return Distance;
	}
	public List<EventDetail> getEventDetailList() {
		return EventDetailList;
	}
	public String getOrdersCID() {
		return OrdersCID;
	}
	public String getStartAreaActualLeavTime() {
		return StartAreaActualLeavTime;
	}
	public void setDistance(float distance) {
		Distance = distance;
	}
	public void setEventDetailList(List<EventDetail> eventDetailList) {
		EventDetailList = eventDetailList;
	}
	public void setOrdersCID(String ordersCID) {
		OrdersCID = ordersCID;
	}
	public void setStartAreaActualLeavTime(String startAreaActualLeavTime) {
		StartAreaActualLeavTime = startAreaActualLeavTime;
	}
	@Override
	public String toString() {
		return "OrdersEventInfo [Distance=" + Distance + ", EventDetailList=" + EventDetailList + ", OrdersCID="
				+ OrdersCID + ", StartAreaActualLeavTime=" + StartAreaActualLeavTime + "]";
	}
	
}
