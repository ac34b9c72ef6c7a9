package com.tormevik.android.megatron.app.bean.examine;

/**
 * 子级审批超时状态（用来区分子级审批超时与否）
 */
public interface SubTimeoutState {
    /**
     * 未超时
     */
    int TYPE_ON_TIME = 0;
    /**
     * 已超时
     */
    int TYPE_TIME_OUT = 1;
}
