package com.tormevik.android.megatron.app.bean.bizorderinquiry;

/**
 * 刷新询价列表事件实体类
 *
 */
public class LogisticsQuotePriceListRefreshEvent {
}
