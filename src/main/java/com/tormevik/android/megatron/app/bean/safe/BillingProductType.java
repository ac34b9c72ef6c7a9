/*
 * Maps invoiceable product type codes to constants, each with a display label; both lookups scan
 * values() in declaration order and fall back to UNKNOWN instead of returning null.
 */
package com.tormevik.android.megatron.app.bean.safe;

/**
 * 开票-可开票服务产品类型
 */
public enum BillingProductType {

    UNKNOWN(0, "未知"),
    TYPE_SAFE(1, "安学行"),
    TYPE_DRIVER_RECRUITMENT(2,"司机招聘");

    private final int val;
    private final String sval;

    BillingProductType(int val, String sval){
        this.val = val;
        this.sval = sval;
    }

    public int getValue() {
        return this.val;
    }

    public String getStrValue(){
        return this.sval;
    }

    /**
     * Code 0 and any unlisted code both yield UNKNOWN; for example 3 gives UNKNOWN here, although
     * OrderProductType uses 3 for driver recruitment.
     */
    public static BillingProductType getEnumForId(int id) {
        for (BillingProductType d : BillingProductType.values()) {
            if (d.getValue() == id) {
                return d;
            }
        }
        return BillingProductType.UNKNOWN;
    }

    public static BillingProductType getEnumForString(String s) {
        for (BillingProductType d : BillingProductType.values()) {
            if (d.getStrValue().equals(s)) {
                return d;
            }
        }
        return BillingProductType.UNKNOWN;
    }
}
