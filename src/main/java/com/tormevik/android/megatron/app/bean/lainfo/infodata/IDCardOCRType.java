package com.tormevik.android.megatron.app.bean.lainfo.infodata;

/**
 * 身份证OCR扫描时的身份证正反面枚举
 */
public interface IDCardOCRType {

    /**
     * 正面
     */
    String FRONT = "FRONT";

    /**
     * 反面
     */
    String BACK = "BACK";
}
