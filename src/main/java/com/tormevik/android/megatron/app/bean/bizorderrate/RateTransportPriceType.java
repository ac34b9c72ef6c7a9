/*
 * Maps transport price codes to labels and back; both lookups scan values() in declaration order
 * and fall back to UNKNOWN, never returning null.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

public enum RateTransportPriceType {

    UNKNOWN(-1, "未知"),
    APPOINT_UNIT(0, "按单位"),
    ONE_PRICE(1, "一口价");

    private final int val;
    private final String sval;

    private RateTransportPriceType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue(){
        return sval;
    }

    public static RateTransportPriceType getEnumForId(int i) {
        for(RateTransportPriceType type : values()){
            if(type.getValue() == i){
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches with String.equals on the label, so a null argument matches nothing and yields
     * UNKNOWN, while getEnumForString("一口价") returns ONE_PRICE.
     */
    public static RateTransportPriceType getEnumForString(String str) {
        for(RateTransportPriceType type : values()){
            if(type.getStrValue().equals(str)){
                return type;
            }
        }
        return UNKNOWN;
    }
}
