/*
 * Maps trial-customer scope codes to labels and back, falling back to UNKNOWN when no constant
 * matches, so neither lookup returns null.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

public enum RateTrialCustomerType {

    /**
     * UNKNOWN takes code 0, so an unset int code lands here: getEnumForId(0) and getEnumForId(7)
     * both return UNKNOWN, while getEnumForId(2) returns DESIGNATION_CUSTOMER.
     */
    UNKNOWN(0, "未知"),
    FULL_RANGE(1, "全部范围"),
    DESIGNATION_CUSTOMER(2, "指定客户");

    private final int val;
    private final String sval;

    private RateTrialCustomerType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue(){
        return sval;
    }

    public static RateTrialCustomerType getEnumForId(int i) {
        for(RateTrialCustomerType type : values()){
            if(type.getValue() == i){
                return type;
            }
        }
        return UNKNOWN;
    }

    public static RateTrialCustomerType getEnumForString(String str) {
        for(RateTrialCustomerType type : values()){
            if(type.getStrValue().equals(str)){
                return type;
            }
        }
        return UNKNOWN;
    }
}
