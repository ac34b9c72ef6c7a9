package com.tormevik.android.megatron.app.bean.examine;

/**
 * 合作方切换表单方法 事件
 */
public class ExamineProcessCheckParamEvent {
}
