/*
 * Maps range-unit codes 0 to 4 to KM, SIDE, NUMBER, RIDE_NUMBER and ROUND_TRIP_TIME. Lookup works
 * by code or by Chinese label, with UNKNOWN for anything unmatched.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 合同区间单位
 *
 */
public enum ContractRangeUnitType {
    /**
     * 未知
     */
    UNKNOWN(-1, "未知"),
    /**
     * 公里
     */
    KM(0, "公里"),

    /**
     * 方
     */
    SIDE(1, "方"),

    /**
     * 件数
     */
    NUMBER(2, "件数"),

    /**
     * 累计趟数
     */
    RIDE_NUMBER(3, "累计趟数"),

    /**
     * 往返时长
     */
    ROUND_TRIP_TIME(4, "往返时长"),
    /**
     * This lone semicolon ends the constant list after the trailing comma, so a constant added
     * above it needs no other punctuation change.
     */
    ;

    private final int val;
    private final String sval;

    //构造函数，枚举类型只能为私有
    private ContractRangeUnitType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Scans values() in order. For example, 4 returns ROUND_TRIP_TIME and 5 returns UNKNOWN.
     */
    public static ContractRangeUnitType getEnumForId(int id){
        for (ContractRangeUnitType type : values()) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public static ContractRangeUnitType getEnumForString(String str){
        for (ContractRangeUnitType type : values()) {
            if (type.getStrValue().equals(str)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public String getStrValue(){
        return sval;
    }

    public int getValue(){
        return val;
    }
}
