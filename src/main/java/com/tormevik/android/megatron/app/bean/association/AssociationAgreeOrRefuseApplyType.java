package com.tormevik.android.megatron.app.bean.association;

/**
 * 同意或拒绝申请类型
 */
public interface AssociationAgreeOrRefuseApplyType {

    /**
     * 同意
     */
    int TYPE_AGREE = 1;

    /**
     * 拒绝
     */
    int TYPE_REFUSE = 2;
}
