package com.tormevik.android.megatron.app.bean.association;

/**
 * 更新协会企业信息的事件
 *
 */
public class UpdateAssociationEntEvent {
}
