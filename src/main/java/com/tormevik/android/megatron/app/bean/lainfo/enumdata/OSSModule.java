/*
 * Names each business module by a string value and resolves a value back to its constant, falling
 * back to DEFAULT when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 业务模块属性定义枚举
 */
public enum  OSSModule {
    DEFAULT("default"),
    VERIFY("certify"),
    NOTICE("notice"),
    FEEDBACK("feedback"),
    ORDERSIGN("ordersign"),
    ORDERGOODS("ordergoods"),
    EXAMINE("examine"),
    AVATAR("avatar"),
    SAFE("safe"),
    CONTRACT("contract"),
    UNI_APP("uniApp"),
    LINE_MANAGE("lineManage"),
    VIOLATION_MANAGE("violationManage");


    private final String val;

    OSSModule(String value) {
        this.val = value;
    }

    public String getValue() {
        return val;
    }

    /**
     * 根据主键Id查找枚举对象
     *
     * @param value 模块值
     *
     * @return 枚举对象，找不到时返回DEFAULT
     */
    public static OSSModule getEnumForId(String value) {
        for (OSSModule eachEnum : values()) {
            // The match is on the stored value, not the constant name. "certify" returns VERIFY,
            // while "VERIFY" or the lowercase "uniapp" return DEFAULT.
            if (eachEnum.getValue().equals(value)) {
                return eachEnum;
            }
        }
        return DEFAULT;
    }
}
