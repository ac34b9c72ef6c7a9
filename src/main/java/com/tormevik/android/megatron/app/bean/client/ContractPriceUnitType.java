/*
 * Maps price-unit codes 0 to 2 to constants for per-volume, per-piece and flat yuan pricing.
 * UNKNOWN answers any code or label that matches no constant.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 合同价格单位
 *
 */
public enum ContractPriceUnitType {
    /**
     * 未知
     */
    UNKNOWN(-1, "未知"),
    /**
     * 元/方
     */
    YUAN_SQUARE(0, "元/方"),

    /**
     * 元/件
     */
    YUAN_NUMBER(1, "元/件"),

    /**
     * 元
     */
    YUAN(2, "元");

    private final int val;
    private final String sval;

    //构造函数，枚举类型只能为私有
    private ContractPriceUnitType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Returns the first constant whose code equals id. For example, 2 gives YUAN and 3 gives
     * UNKNOWN.
     */
    public static ContractPriceUnitType getEnumForId(int id){
        for (ContractPriceUnitType type : values()) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Compares the full label, including the slash in the per-unit labels, so a partial label
     * returns UNKNOWN.
     */
    public static ContractPriceUnitType getEnumForString(String str){
        for (ContractPriceUnitType type : values()) {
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
