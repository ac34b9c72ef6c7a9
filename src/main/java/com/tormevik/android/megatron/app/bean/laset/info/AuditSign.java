package com.tormevik.android.megatron.app.bean.laset.info;

/**
 * 实名认证对应的审核标识
 */
public interface AuditSign {

    /**
     * 未认证
     */
    int NO_AUDIT = 1;
    /**
     * 未认证 有审核历史 未通过
     */
    int NO_AUDIT_HISTORY_NO_PASS = 2;
    /**
     * 未认证 有审核历史 已通过
     */
    int NO_AUDIT_HISTORY_PASS = 3;
    /**
     * 已认证
     */
    int PASS_AUDIT = 4;
    /**
     * 认证即将过期
     */
    int PASS_AUDIT_SOON_TO_EXPIRED = 5;
    /**
     * 认证已过期
     */
    int PASS_AUDIT_EXPIRED = 6;
    /**
     * 审核中 有审核历史 未通过
     */
    int WAIT_AUDIT_HISTORY_NO_PASS = 8;
    /**
     * 审核中 有审核历史 已通过
     */
    int WAIT_AUDIT_HISTORY_PASS = 7;
    /**
     * 已认证 无审核历史
     */
    int PASS_NO_AUDIT_HISTORY = 9;
    /**
     * 审核中 有过认证通过记录
     */
    int PASS_AUDIT_HISTORY_WAIT = 10;
    /**
     * 审核未通过 有过认证通过记录
     */
    int PASS_AUDIT_HISTORY_NO_PASS = 11;
}
