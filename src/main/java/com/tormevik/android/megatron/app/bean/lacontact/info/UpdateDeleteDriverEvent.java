package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 设置删除从业人员刷新信息
 *
 */
public class UpdateDeleteDriverEvent {
}
