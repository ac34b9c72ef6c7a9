/*
 * Recharge result codes as strings: "1" for success and "2" for failure.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

public interface RechargeStatus {

    /**
     * 充值状态-成功
     */
    String STATUS_SUCCESS = "1";

    /**
     * 充值状态-失败
     */
    String STATUS_FAILURE = "2";
}
