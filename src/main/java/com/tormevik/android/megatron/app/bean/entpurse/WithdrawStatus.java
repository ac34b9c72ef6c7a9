/*
 * Withdrawal outcome codes as strings: "1" all succeeded, "2" in progress, "3" all failed and "4"
 * partly succeeded.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

public interface WithdrawStatus {
    /**
     * 状态-全部成功
     */
    String STATUS_SUCCESS = "1";

    /**
     * 状态-处理中
     */
    String STATUS_DOING = "2";
    
    /**
     * 状态-全部失败
     */
    String STATUS_FAILURE = "3";
    
    /**
     * 状态-部分成功部分失败
     */
    String STATUS_PART_SUCCESS = "4";
}
