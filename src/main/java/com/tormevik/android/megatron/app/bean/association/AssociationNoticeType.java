package com.tormevik.android.megatron.app.bean.association;

/**
 * 协会通知类型
 */
public interface AssociationNoticeType {

    // 企业通知
    int ENT = 1;

    // 协会通知
    int ASSOCIATION = 2;

}
