package com.tormevik.android.megatron.app.bean.association;

/**
 * 备案人员新增类型-枚举
 */
public interface ExamineNewType {

    // 否
    int NO = 0;
    // 是
    int YES = 1;

}
