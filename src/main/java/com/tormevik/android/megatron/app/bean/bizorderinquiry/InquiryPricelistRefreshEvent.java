package com.tormevik.android.megatron.app.bean.bizorderinquiry;

/**
 * 继续询价后刷新询价列表事件实体类
 *
 */
public class InquiryPricelistRefreshEvent {
}
