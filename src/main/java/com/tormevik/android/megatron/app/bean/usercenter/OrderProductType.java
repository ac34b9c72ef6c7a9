/*
 * Maps order product codes to named constants, each with a label; lookups scan values() and fall
 * back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.usercenter;

/**
 * 订单服务产品类型
 */
public enum OrderProductType {
    UNKNOWN(0, "未知"),
    TYPE_SAFE(1, "安学行"),
    /**
     * Driver recruitment is 3 here but 2 in BillingProductType, so a code must be resolved by the
     * enum it belongs to: 2 gives UNKNOWN here, and 3 gives UNKNOWN there.
     */
    TYPE_DRIVER_RECRUITMENT(3, "司机招聘");

    private final int val;
    private final String sval;

    OrderProductType(int val, String sval){
        this.val = val;
        this.sval = sval;
    }

    public int getValue() {
        return this.val;
    }

    public String getStrValue(){
        return this.sval;
    }

    public static OrderProductType getEnumForId(int id) {
        for (OrderProductType d : OrderProductType.values()) {
            if (d.getValue() == id) {
                return d;
            }
        }
        return OrderProductType.UNKNOWN;
    }

    public static OrderProductType getEnumForString(String s) {
        for (OrderProductType d : OrderProductType.values()) {
            if (d.getStrValue().equals(s)) {
                return d;
            }
        }
        return OrderProductType.UNKNOWN;
    }
}
