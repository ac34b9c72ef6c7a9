/*
 * Event object that carries one OrderScope. The no-arg constructor leaves the scope null until
 * setOrderScope is called, while the other constructor sets it at once. Unlike most of the beans
 * here, it does not implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OrderScope;

/**
 * 定单事件实体类
 */
public class OrderEvent {
	private OrderScope orderScope; //定单级别

	
	public OrderEvent(){
		
	}

	public OrderEvent(OrderScope orderScope) {
		this.orderScope = orderScope;
	}

	public OrderScope getOrderScope() {
		return orderScope;
	}

	public void setOrderScope(OrderScope orderScope) {
		this.orderScope = orderScope;
	}
	
	
	
}
