package com.tormevik.android.megatron.app.bean.lanotice.info;

/**
 * 更新通知列表页
 */
public class UpdateNoticeListEvent {

}
