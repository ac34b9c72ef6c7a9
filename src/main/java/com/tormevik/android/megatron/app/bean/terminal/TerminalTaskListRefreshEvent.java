package com.tormevik.android.megatron.app.bean.terminal;

/**
 * 终端任务列表刷新事件
 */
public class TerminalTaskListRefreshEvent {
}
