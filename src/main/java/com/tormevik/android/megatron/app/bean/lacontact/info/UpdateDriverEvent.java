package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 设置更新司机信息信息
 *
 */
public class UpdateDriverEvent {
}
