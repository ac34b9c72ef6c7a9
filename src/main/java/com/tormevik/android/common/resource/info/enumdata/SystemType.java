package com.tormevik.android.common.resource.info.enumdata;

/**
 * 手机系统类型
 */
public enum SystemType {
    /**
     * 其他系统
     */
    SysNormal,
    /**
     * 小米 MIUI
     */
    SysMiui,
    /**
     * 华为 EMUI
     */
    SysEmui
}
