/*
 * Lists the rate calculation modes (whole vehicle and less-than-load) with int codes and labels,
 * and maps a code or label back to a constant, with UNKNOWN as the fallback.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

/**
 * 业务类型枚举
 *
 */
public enum  RateBusinessType {

    /**
     * Here whole vehicle is 1 and less-than-load is 2, whereas BizRateType uses 0 and 1. Decoding
     * 1 with the wrong enum therefore gives the other kind.
     */
    UNKNOWN(-1,"未知"),
    WHOLE_ORDER(1, "整车计价"),
    SCRAPPY_ORDER(2, "零担计价");

    private final int val;
    private final String sval;

    RateBusinessType(int val,String sval){
        this.val = val;
        this.sval = sval;
    }

    public int getValue(){
        return val;
    }

    public String getStrValue(){
        return sval;
    }

    public static RateBusinessType getEnumForId(int val){
        for(RateBusinessType bux:RateBusinessType.values()){
            if(bux.getValue()==val){
                return bux;
            }
        }
        return UNKNOWN;
    }

    /**
     * Compares labels exactly with equals; null or an unlisted label returns UNKNOWN.
     */
    public static RateBusinessType getEnumForString(String sval){
        for(RateBusinessType bux:RateBusinessType.values()){
            if(bux.getStrValue().equals(sval)){
                return bux;
            }
        }
        return UNKNOWN;
    }
}
