/*
 * Maps customer-classification string codes to ENT for enterprise customers and PERSON for
 * individual customers. Lookup works by code or by Chinese label, and returns UNKNOWN when nothing
 * matches.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 客户分类类型
 *
 */
public enum CustomerClassificationType {
    /**
     * 未知
     */
    UNKNOWN("","未知"),
    /**
     * 企业
     */
    ENT("qiyekehu","企业客户"),

    /**
     * 个人
     */
    PERSON("gerenkehu", "个人客户");

    private final String code;
    private final String name;

    //构造函数，枚举类型只能为私有
    private CustomerClassificationType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Compares codes case-sensitively, so "gerenkehu" gives PERSON while a capitalised version
     * gives UNKNOWN.
     */
    public static CustomerClassificationType getEnumForId(String code){
        for (CustomerClassificationType type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public static CustomerClassificationType getEnumForString(String str){
        for (CustomerClassificationType type : values()) {
            if (type.getName().equals(str)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public String getCode(){
        return code;
    }

    /**
     * Returns the display label, not the built-in name(); for ENT the two differ.
     */
    public String getName(){
        return name;
    }
}
