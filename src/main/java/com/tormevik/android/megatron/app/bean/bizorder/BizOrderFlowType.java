/*
 * Order flow type with a single constant that pairs key 1 with a display label. There is no lookup
 * from key to constant here.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 订单流转类型
 */
public enum BizOrderFlowType {
    SELF_ORDER(1, "自营订单");

    private final int val;
    private final String sval;

    BizOrderFlowType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public int getKey() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }
}
