package com.tormevik.android.megatron.app.bean.association;

/**
 * 更新协会-企业管理-申请列表的事件
 *
 */
public class UpdateAssociationEntApplyEvent {
}
