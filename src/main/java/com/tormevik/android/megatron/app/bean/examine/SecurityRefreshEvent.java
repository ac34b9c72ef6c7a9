package com.tormevik.android.megatron.app.bean.examine;

/**
 * 权限刷新事件
 */
public class SecurityRefreshEvent {

}
