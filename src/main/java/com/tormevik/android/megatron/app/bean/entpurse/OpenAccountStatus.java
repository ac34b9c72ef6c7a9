/*
 * Deprecated string codes for account-opening status, from "0" for none to "4" for failure,
 * compared with equals.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

@Deprecated
public interface OpenAccountStatus {
    /**
     * 状态-无
     */
    String NO = "0";
    /**
     * 状态-未审核
     */
    String UNVERIFY = "1";
    /**
     * 状态-审核中
     */
    String DOING = "2";
    /**
     * 状态-成功
     */
    String SUCCESS = "3";
    /**
     * 状态-失败
     */
    String FAILURE = "4";
}
