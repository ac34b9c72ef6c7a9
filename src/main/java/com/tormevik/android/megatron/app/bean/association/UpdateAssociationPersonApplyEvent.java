package com.tormevik.android.megatron.app.bean.association;

/**
 * 更新人员申请
 */
public class UpdateAssociationPersonApplyEvent {
}
