package com.tormevik.android.megatron.app.bean.association;

/**
 * 更新协会人员信息的事件
 *
 */
public class UpdateAssociationPersonEvent {
}
