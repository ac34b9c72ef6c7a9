/*
 * Maps price-type codes to constants: 0 is NORM and 1 is RANGE. Lookup works by code or by Chinese
 * label, with UNKNOWN as the fallback.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 合同价格类型
 *
 */
public enum ContractPriceType {
    /**
     * 未知
     */
    UNKNOWN(-1, "未知"),
    /**
     * 标准
     */
    NORM(0, "标准"),

    /**
     * 级差
     */
    RANGE(1, "级差");

    private final int val;
    private final String sval;

    //构造函数，枚举类型只能为私有
    private ContractPriceType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Returns the first constant whose code equals id. For example, 1 gives RANGE and 2 gives
     * UNKNOWN.
     */
    public static ContractPriceType getEnumForId(int id){
        for (ContractPriceType type : values()) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * The label match is exact, so a null or mismatched label gives UNKNOWN.
     */
    public static ContractPriceType getEnumForString(String str){
        for (ContractPriceType type : values()) {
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
