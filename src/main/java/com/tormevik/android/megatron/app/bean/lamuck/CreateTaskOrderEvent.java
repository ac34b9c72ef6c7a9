package com.tormevik.android.megatron.app.bean.lamuck;

/**
 * 创建运输任务事件
 */
public class CreateTaskOrderEvent {
}
