package com.tormevik.android.megatron.app.bean.constant;

/**
 * 删除岗位后的刷新事件，不携带数据
 */
public class DelPostRefreshEvent {
}
