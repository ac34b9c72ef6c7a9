/*
 * Maps contract-object codes to constants: 1 is a customer contract and 2 is a carrier contract.
 * Both lookups return UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 委托合同_对象类型
 *
 */
public enum ContractObjectType {

    /** 未知 */
    UNKNOWN(-1, "未知"),
    /** 客户合同 */
    CUSTOMER_CONTRACT(1,"客户合同"),

    /** 承运商合同 */
    CARRIER_CONTRACT(2,"承运商合同"),

    ;

    private final int val;
    private final String sval;

     /**
      * Enum constructors are implicitly private, so leaving out the modifier changes nothing.
      */
     ContractObjectType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * No constant uses code 0, so getEnumForId(0) scans every value and returns UNKNOWN.
     */
    public static ContractObjectType getEnumForId(int id){
        for (ContractObjectType type : values()) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public static ContractObjectType getEnumForString(String str){
        for (ContractObjectType type : values()) {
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
