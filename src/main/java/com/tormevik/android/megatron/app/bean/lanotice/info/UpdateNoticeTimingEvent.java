package com.tormevik.android.megatron.app.bean.lanotice.info;

/**
 * 更新通知定时缓存列表
 */
public class UpdateNoticeTimingEvent {

}
