/*
 * Enumerates module names, each carrying a string value, with DEFAULT as the fallback.
 * getEnumForId scans values() in declaration order and returns the first constant whose value
 * equals the argument exactly. So "certify" gives VERIFY while "verify" gives DEFAULT, because
 * lookups go by the stored string and not by the constant name.
 */
package com.tormevik.android.megatron.app.bean.common;

/**
 * OSS模块
 */
public enum  OSSModule {

    /**
     * Returned by getEnumForId whenever nothing matches, including null input.
     */
    DEFAULT("default"),
    /**
     * 个人信息
     */
    PERSON_INFO ("personInfo"),
    /**
     * 简历
     */
    RESUME("resume"),
    /**
     * 审批
     */
    EXAMINE("examine"),
    /**
     * 认证
     */
    VERIFY("certify"),
    /**
     * 身份证照片
     */
    ID_PHOTO("IDphoto"),
    /**
     * AI语音
     */
    AI_VOICE("AIvoice"),
    /**
     * 账单
     */
    BILL("bill"),
    /**
     * 安全
     */
    SAFE("safe"),
    /**
     * 保险
     */
    INSURANCE("insurance"),
    /**
     * 车辆
     */
    VEHICLE("vehicle"),

    /**
     * 泵车任务
     */
    PUMP_TASK("pumpTask"),

    /**
     * 排队业务
     */
    DRIVER_QUEUE("driverQueue"),
    /**
     * 车辆档案
     */
    CAR_RECORD("carRecord"),
    /**
     * IM
     */
    IM("im"),
    /**
     * 发现
     */
    FIND("find"),
    /**
     * 违章管理
     */
    VIOLATION_MANAGE("violationManage"),
    /**
     * 缴费
     */
    MEMBERSHIP_FEE("membershipFee"),
    /**
     * 意见反馈
     */
    FEEDBACK("feedback"),
    /**
     * 合同管理
     */
    CONTRACT("contract"),
    /**
     * 租户主体信息
     */
    ENT_INFO("entInfo"),
    /**
     * 公告管理
     */
    NOTICE("notice"),
    /**
     * 线路管理
     */
    LINE_MANAGE("lineManage"),
    /**
     * 渠道代理商
     */
    CHANNEL_AGENCY("channelAgency"),
    /**
     * 申请审批
     */
    APPLY("apply"),
    /**
     * 行车记录管理
     */
    RECORD_MANAGER("recordManager")
    ;

    private final String val;

    OSSModule(String val) {
        this.val = val;
    }

    /**
     * Matching is case-sensitive: "idphoto" yields DEFAULT, and only "IDphoto" yields ID_PHOTO.
     */
    public static OSSModule getEnumForId(String val){
        for(OSSModule ossModule : values()){
            if(ossModule.getValue().equals(val)){
                return ossModule;
            }
        }
        return DEFAULT;
    }

    public String getValue() {
        return val;
    }
}
