package com.tormevik.android.megatron.app.bean.examine;

/**
 * 公司详情的刷新事件
 */
public class EnterpriseDetailRefreshEvent {
}
