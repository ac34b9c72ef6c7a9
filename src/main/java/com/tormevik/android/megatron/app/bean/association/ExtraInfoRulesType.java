package com.tormevik.android.megatron.app.bean.association;

/**
 * 扩展信息规则类型-枚举
 */
public interface ExtraInfoRulesType {
    // 输入框
    int TYPE_INPUT = 1;
    // 单选框
    int TYPE_RADIO = 2;
}
