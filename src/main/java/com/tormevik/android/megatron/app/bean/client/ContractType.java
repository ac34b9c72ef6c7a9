/*
 * Maps contract-type string codes to GENERAL and BUSINESS, with UNKNOWN as the fallback. Unlike
 * the integer-coded enums beside it, both lookup keys here are strings.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 合同类型
 *
 */
public enum ContractType {
    /**
     * 未知
     */
    UNKNOWN("", "未知"),
    /**
     * 通用合同
     */
    GENERAL("tyht", "通用合同"),

    /**
     * 业务合同
     */
    BUSINESS("ywht", "业务合同");

    private final String code;
    private final String name;

    //构造函数，枚举类型只能为私有
    private ContractType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Matches the string code with equals. For example, "tyht" gives GENERAL, while a null code or
     * a differently cased code gives UNKNOWN.
     */
    public static ContractType getEnumForId(String code){
        for (ContractType type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public static ContractType getEnumForString(String str){
        for (ContractType type : values()) {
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
     * Returns the display label stored at construction. This is separate from the built-in name(),
     * which for GENERAL returns "GENERAL".
     */
    public String getName(){
        return name;
    }
}
