/*
 * Maps report-month codes to constants: 0 is the current month, 1 is the next month, and UNKNOWN
 * (-1) covers anything unmatched. Lookup works by code or by Chinese label.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 合同月份类型
 *
 */
public enum ContractMonthType {
    /**
     * 未知
     */
    UNKNOWN(-1, "未知"),
    /**
     * 本月
     */
    CURRENT_MONTH(0, "本月"),

    /**
     * 次月
     */
    NEXT_MONTH(1, "次月");

    private final int val;
    private final String sval;

    //构造函数，枚举类型只能为私有
    private ContractMonthType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Does a linear scan of values(). For example, 1 returns NEXT_MONTH, while 3 falls through to
     * UNKNOWN.
     */
    public static ContractMonthType getEnumForId(int id){
        for (ContractMonthType type : values()) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * A null or unlisted label returns UNKNOWN, because each comparison calls equals on the stored
     * label.
     */
    public static ContractMonthType getEnumForString(String str){
        for (ContractMonthType type : values()) {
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
