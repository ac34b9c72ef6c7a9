package com.tormevik.android.megatron.app.bean.association;

/**
 * 关于什么的审核-枚举
 */
public interface ExamineAboutType {

    // 所有企业备案人员
    int ALL_FILING_PERSON = 1;
    // 指定企业备案人员
    int APPOINT_FILING_PERSON = 2;

}
