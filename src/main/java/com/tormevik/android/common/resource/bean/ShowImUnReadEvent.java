package com.tormevik.android.common.resource.bean;

/**
 * EventBus 事件：有 IM 未读消息需要显示
 */
public class ShowImUnReadEvent {
}
