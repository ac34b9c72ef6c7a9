package com.tormevik.android.megatron.app.bean.association;

/**
 * 更新对应设备类型的待申请列表事件
 */
public class UpdateServiceDeviceApplyEvent {
}
