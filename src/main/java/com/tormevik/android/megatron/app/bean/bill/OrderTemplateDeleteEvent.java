package com.tormevik.android.megatron.app.bean.bill;

/**
 *  订单模板删除之后的刷新事件
 */
public class OrderTemplateDeleteEvent {
}
