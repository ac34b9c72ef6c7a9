package com.tormevik.android.megatron.app.bean.association;

/**
 * 删除人员类型
 */
public interface AssociationDeletePersonType {
    /**
     * 删除该人员
     */
    int DELETE_THIS_PERSON = 1;

    /**
     * 删除关系
     */
    int DELETE_RELATIONSHIP = 2;
}
