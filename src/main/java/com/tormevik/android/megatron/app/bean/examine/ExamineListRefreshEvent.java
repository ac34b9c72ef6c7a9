package com.tormevik.android.megatron.app.bean.examine;

/**
 * 审批列表刷新事件
 */
public class ExamineListRefreshEvent {
}
