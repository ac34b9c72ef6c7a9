package com.tormevik.android.megatron.app.bean.association;

/**
 * 修改协会车辆申请事件
 */
public class UpdateAssociationCarApplyEvent {
}
