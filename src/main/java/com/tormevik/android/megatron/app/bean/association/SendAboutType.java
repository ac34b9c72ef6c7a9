package com.tormevik.android.megatron.app.bean.association;

/**
 * 发送什么的通知-枚举
 */
public interface SendAboutType {
    // 人员
    int PERSON = 1;
    // 企业
    int ENT = 2;
    // 备案人员
    int FILING_PERSON = 3;
}
