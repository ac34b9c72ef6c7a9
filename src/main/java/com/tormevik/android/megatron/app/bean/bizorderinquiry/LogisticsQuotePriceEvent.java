package com.tormevik.android.megatron.app.bean.bizorderinquiry;

/**
 * 物流方报价完成事件类
 *
 */
public class LogisticsQuotePriceEvent {
}
