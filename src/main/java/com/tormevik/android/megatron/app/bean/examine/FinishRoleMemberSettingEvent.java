package com.tormevik.android.megatron.app.bean.examine;

/**
 * 完成角色成员设置事件
 */
public class FinishRoleMemberSettingEvent {
}
