package com.tormevik.android.megatron.app.bean.association;

/**
 * 修改协会车辆事件
 */
public class UpdateAssociationCarEvent {
}
