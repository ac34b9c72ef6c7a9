/*
 * Integer codes for where an enterprise verification flow was started; the defined values are 0,
 * 1, 2, 3, 5 and 6.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

/**
 * 企业认证来源
 */
public interface VerifySource {

    /**
     * 企业认证页面
     */
    public final static int SOURCE_ENT_PAGE = 1;
    /**
     * 创建企业
     */
    public final static int SOURCE_CREATE_ENT = 2;
    /**
     * 认领企业
     */
    public final static int SOURCE_CLAIM_ENT = 3;
    /**
     * 货主认证失败
     */
    public final static int SOURCE_GOODS_OWNER_VERIFY_FAILED = 5;
    /**
     * 认证进度
     */
    public final static int SOURCE_VERIFY_PROGRESS = 6;

    /**
     * Zero is also what an unassigned int field holds, so a source that was never set reads as
     * UNKNOWN.
     */
    public final static int UNKNOWN = 0;
}
