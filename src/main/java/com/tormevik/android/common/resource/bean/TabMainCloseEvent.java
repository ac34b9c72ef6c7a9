package com.tormevik.android.common.resource.bean;

/**
 * EventBus 事件：关闭首页（打开小程序后）
 */
public class TabMainCloseEvent {
}
