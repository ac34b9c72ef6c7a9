package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 设置企业列表更新事件
 *
 */
public class UpdateListEntEvent {
}
