/*
 * Lists the order kinds for rates (unknown, less-than-load, whole vehicle) with int codes and
 * labels, and decodes either form back to a constant, falling back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

/**
 * 业务运价枚举类型
 */
public enum BizRateType {

    /**
     * UNKNOWN takes -1 while WHOLE_ORDER takes 0, so an int left at its default of 0 decodes to
     * WHOLE_ORDER, not UNKNOWN.
     */
    UNKNOWN(-1,"未知（全部）"),
    SCRAPPY_ORDER(1, "零单"),
    WHOLE_ORDER(0, "整车");

    private final int val;
    private final String sval;

    BizRateType(int val,String sval){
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
     * Linear scan over values(); for example, 2 matches nothing here and returns UNKNOWN.
     */
    public static BizRateType getEnumForId(int val){
        for(BizRateType bux:BizRateType.values()){
            if(bux.getValue()==val){
                return bux;
            }
        }
        return UNKNOWN;
    }

    public static BizRateType getEnumForString(String sval){
        for(BizRateType bux:BizRateType.values()){
            if(bux.getStrValue().equals(sval)){
                return bux;
            }
        }
        return UNKNOWN;
    }
}
