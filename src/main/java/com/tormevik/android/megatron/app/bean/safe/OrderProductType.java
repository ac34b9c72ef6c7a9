/*
 * Maps an order's product type between its int code and its label, defaulting to UNKNOWN when a
 * code or label has no constant.
 */
package com.tormevik.android.megatron.app.bean.safe;

/**
 * 产品类型
 */
public enum OrderProductType {
    /**
     * Here UNKNOWN carries code 0, not -1 as in the sibling status enums, so getEnumForId(0)
     * matches it directly; code 2 has no constant and also yields UNKNOWN.
     */
    UNKNOWN(0,"未知"),
    TYPE_SAFE(1,"安学行"),
    TYPE_DRIVER_RECRUITMENT(3,"司机招聘"),
    ;

    private final int val;
    private final String sval;

    private OrderProductType(int val, String sval){
        this.val = val;
        this.sval = sval;
    }

    public String getStrValue(){
        return this.sval;
    }

    public int getValue(){
        return this.val;
    }

    public static OrderProductType getEnumForId(int id) {
        for (OrderProductType type : values()) {
            if(type.getValue() == id){
                return type;
            }
        }
        return UNKNOWN;
    }

    public static OrderProductType getEnumForString(String id) {
        for (OrderProductType type : values()) {
            if(type.getStrValue().equals(id)){
                return type;
            }
        }
        return UNKNOWN;
    }
}
