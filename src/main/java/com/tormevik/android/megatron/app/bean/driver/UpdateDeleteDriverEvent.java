package com.tormevik.android.megatron.app.bean.driver;

/**
 * 更新删除司机事件
 */
public class UpdateDeleteDriverEvent {
}
