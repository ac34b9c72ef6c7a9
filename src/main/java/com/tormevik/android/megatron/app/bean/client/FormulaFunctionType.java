/*
 * Maps the rounding-function codes floor, round and ceil, and their upper-case labels, to FLOOR,
 * ROUND and CEILING. UNKNOWN answers anything else.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 公式函数枚举
 *
 */
public enum FormulaFunctionType {
    /**
     * 未知
     */
    UNKNOWN("","未知"),
    /**
     * 向下取整
     */
    FLOOR("floor","FLOOR"),

    /**
     * 四舍五入
     */
    ROUND("round", "ROUND"),

    /**
     * 向上取整
     */
    CEILING("ceil", "CEILING");

    private final String code;
    private final String name;

    //构造函数，枚举类型只能为私有
    private FormulaFunctionType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Matches the lower-case code exactly. For example, "ceil" gives CEILING but "CEIL" gives
     * UNKNOWN.
     */
    public static FormulaFunctionType getEnumForId(String code){
        for (FormulaFunctionType type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches the upper-case label, which for CEILING differs from its code: "CEILING" finds it
     * and "ceil" does not.
     */
    public static FormulaFunctionType getEnumForString(String str){
        for (FormulaFunctionType type : values()) {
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
