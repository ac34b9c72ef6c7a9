package com.tormevik.android.megatron.app.bean.association;

/**
 * 更新协会设备类型的待审核申请列表事件
 */
public class UpdateAssociationDeviceApplyEvent {
}
