/*
 * Declares one no-argument callback, onDataChange, for listeners that react to a change.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 单位/车辆申请数据改变接口
 */
public interface AMIndexApplyDataChange {

    void onDataChange();
}
