package com.tormevik.android.megatron.app.bean.constant;

/**
 * 完成角色设置事件，不携带数据
 */
public class FinishRoleSettingEvent {
}
