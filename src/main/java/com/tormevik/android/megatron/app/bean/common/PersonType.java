package com.tormevik.android.megatron.app.bean.common;

/**
 * 个人类型
 */
public interface PersonType {
    /**
     * 超级管理员
     */
    int TYPE_SUPER_MANAGE = 0;
    /**
     * 普通管理员
     */
    int TYPE_NORMAL_MANAGE = 1;
    /**
     * 普通员工
     */
    int TYPE_ENT_PERSON = 2;
}
