/*
 * Holds String.format templates for web pages, where the first %s is always the base address that
 * comes before the path.
 */
package com.tormevik.android.megatron.app.bean.common;

/**
 * H5网页相关的常量配置
 */
public class HttpUrl {
    /**
     * 用户协议
     */
    public static final String entUserAgreement = "%s/privacy/ent-userAgreement.html";
    /**
     * 隐私协议
     */
    public static final String entPrivacyPolicy = "%s/privacy/ent-privacyPolicy.html";

    /**
     * Takes three arguments in this order: base, serviceId, personId. pageType is fixed to ent.
     */
    public static final String servicePortal = "%s/discover/servicePortal?serviceId=%s&personId=%s&pageType=ent";
}
