package com.tormevik.android.common.resource.info.enumdata;

/**
 * 应用类型：司机端、企业端
 */
public enum AppType {
    /**
     * 司机端
     */
    Driver,
    /**
     * 企业端
     */
    Ent
}
