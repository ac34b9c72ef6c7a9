package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 站长列表结果事件
 */
public class SiteManagerListResultEvent {
}
