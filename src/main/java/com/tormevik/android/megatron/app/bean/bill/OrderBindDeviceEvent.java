package com.tormevik.android.megatron.app.bean.bill;

/**
 * 订单绑定设备事件
 *
 */
public class OrderBindDeviceEvent {
}
