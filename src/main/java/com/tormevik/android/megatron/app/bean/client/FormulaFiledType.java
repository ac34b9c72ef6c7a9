/*
 * Lists the #{...} placeholder tokens for distance, total quantity, round-trip time and monthly
 * trip count. Tokens or Chinese labels are mapped to constants, with UNKNOWN as the fallback.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 计算公式字段枚举
 *
 */
public enum FormulaFiledType {

    /**
     * 未知
     */
    UNKNOWN("","未知"),

    /**
     * 距离
     */
    SPACES("#{spaces}","距离"),

    /**
     * 总数量
     */
    NUM("#{num}","总数量"),

    /**
     * 往返时长
     */
    TRIP("#{trip}","往返时长"),

    /**
     * 月累计趟数
     */
    TIMES("#{times}","月累计趟数");

    private final String code;
    private final String name;

    //构造函数，枚举类型只能为私有
    private FormulaFiledType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Compares the whole token, braces included. For example, "#{num}" gives NUM, while a bare
     * "num" gives UNKNOWN.
     */
    public static FormulaFiledType getEnumForId(String code){
        for (FormulaFiledType type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public static FormulaFiledType getEnumForString(String str){
        for (FormulaFiledType type : values()) {
            if (type.getName().equals(str)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public String getCode(){
        return code;
    }

    public String getName(){
        return name;
    }
}
