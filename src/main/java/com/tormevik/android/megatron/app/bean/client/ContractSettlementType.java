/*
 * Maps settlement codes to constants: 0 is monthly settlement and 1 is pay on delivery. UNKNOWN is
 * returned for any code or label that matches nothing.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 委托合同_付款方式
 *
 */
public enum ContractSettlementType {

    /** 未知 */
    UNKNOWN(-1, "未知"),
    /** 月结 */
    MONTHLY(0,"月结"),

    /** 货到付款 */
    PAY_ON_DELIVERY(1,"货到付款"),

    ;

    private final int val;
    private final String sval;

     /**
      * Enum constructors are implicitly private, so the missing modifier has no effect.
      */
     ContractSettlementType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Scans values() in order. For example, 1 returns PAY_ON_DELIVERY and 2 returns UNKNOWN.
     */
    public static ContractSettlementType getEnumForId(int id){
        for (ContractSettlementType type : values()) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public static ContractSettlementType getEnumForString(String str){
        for (ContractSettlementType type : values()) {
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
