/*
 * Empty event with no fields, so its type alone carries meaning.
 */
package com.tormevik.android.megatron.app.bean.flutter;

/**
 * 运单列表刷新事件
 *
 */
public class OrderManageListRefreshEvent {

    public OrderManageListRefreshEvent(){

    }
}
