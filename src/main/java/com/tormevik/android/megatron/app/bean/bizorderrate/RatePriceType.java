/*
 * Lists the freight price kinds (standard and contract) with int codes and labels, and decodes
 * them back to constants, with UNKNOWN as the fallback.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

/**
 * 运价的枚举类型
 */
public enum RatePriceType {

    /**
     * UNKNOWN is -1 and NORMAL_RATE is 0, so an int price type left at its default decodes as
     * standard, not UNKNOWN.
     */
    UNKNOWN(-1,"未知"),
    NORMAL_RATE(0, "标准运价"),
    CONTRACT_RATE(1, "合同运价");

    private final int val;
    private final String sval;

    RatePriceType(int val,String sval){
        this.val = val;
        this.sval = sval;
    }

    public int getValue(){
        return val;
    }

    public String getStrValue(){
        return sval;
    }

    /**
     * Linear scan; for example, 5 has no match and returns UNKNOWN.
     */
    public static RatePriceType getEnumForId(int val){
        for(RatePriceType bux:RatePriceType.values()){
            if(bux.getValue()==val){
                return bux;
            }
        }
        return UNKNOWN;
    }

    public static RatePriceType getEnumForString(String sval){
        for(RatePriceType bux:RatePriceType.values()){
            if(bux.getStrValue().equals(sval)){
                return bux;
            }
        }
        return UNKNOWN;
    }
}
