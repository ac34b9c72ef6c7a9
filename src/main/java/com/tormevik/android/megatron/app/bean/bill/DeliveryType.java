/*
 * Delivery-method codes with Chinese labels, convertible both ways. Unknown ids or labels map to
 * UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * 送货方式枚举类
 */
public enum DeliveryType {
    UNKNOWN(0,"未知"),
    SEND(1,"派送"),
    SELF(2,"自提");

    private final int val;
    private final String sval;

    DeliveryType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public String getStrValue(){
        return this.sval;
    }

    public int getValue(){
        return this.val;
    }

    public static DeliveryType getEnumForId(int id) {
        for (DeliveryType type : values()) {
            if (type.getValue() == id)
                return type;
        }
        return DeliveryType.UNKNOWN;
    }

    /**
     * Matches the exact Chinese label. A null or unlisted string returns UNKNOWN, since each
     * constant's label is final and non-null.
     */
    public static DeliveryType getEnumForString(String strValue) {
        for (DeliveryType type : values()) {
            if (type.getStrValue().equals(strValue))
                return type;
        }
        return DeliveryType.UNKNOWN;
    }
}
