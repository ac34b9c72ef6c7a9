/*
 * Verification flow types as int constants 0 to 4; because they are ints, they can serve directly
 * as switch case labels.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

public interface OpenAccountVerifyType {

    /**
     * 认证类型-企业信息及开户认证
     */
    int TYPE_ENT_AND_OPEN_ACCOUNT = 0;

    /**
     * 认证类型-企业信息认证
     */
    int TYPE_ONLY_ENT = 1;

    /**
     * 认证类型-开户审核
     */
    int TYPE_ONLY_OPEN_ACCOUNT = 2;

    /**
     * 认证类型-开户失败重新进行开户认证
     */
    int TYPE_OPEN_ACCOUNT_FAILURE_AGAIN = 3;

    /**
     * 认证类型-完善企业信息进行开户认证
     */
    int TYPE_PERFECT_ENT_VERIFY = 4;
}
