package com.tormevik.android.megatron.app.bean.association;

/**
 * 人员编辑成功，刷新协会-企业的人员信息
 */
public class UpdateAssociationPersonEditEvent {
}
