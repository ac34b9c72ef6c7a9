/*
 * Maps rule-state codes to constants: 0 is ENABLE and 1 is CLOSE, so an int state left at its zero
 * default reads as enabled. UNKNOWN covers any unmatched code or label.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 报表计费日期规则状态
 */
public enum ContractRulesState {
    UNKNOWN(-1, "未知"),
    ENABLE(0,"开启"),
    CLOSE(1,"关闭");
    private final int val;
    private final String sval;

    //构造函数，枚举类型只能为私有
    private ContractRulesState(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * For example, getEnumForId(1) returns CLOSE, and -1 or any unlisted code returns UNKNOWN.
     */
    public static ContractRulesState getEnumForId(int id){
        for (ContractRulesState type : values()) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * A null label matches nothing and returns UNKNOWN.
     */
    public static ContractRulesState getEnumForString(String str){
        for (ContractRulesState type : values()) {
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
