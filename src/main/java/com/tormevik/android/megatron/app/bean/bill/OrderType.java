/*
 * Maps integer order-type codes to constants with display labels, and UNKNOWN also covers code 0.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * 订单类型
 */
public enum OrderType {
    UNKNOWN(0, "未知"),
    WHOLE_ORDER(1, "整车"),
    SCRAPPY_ORDER(2, "零担");

    private final int val;
    private final String sval;

    OrderType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * 根据ID，获取对应的枚举值类型
     */
    public static OrderType getEnumById(int id) {
        // Scans every constant in declaration order. getEnumById(2) gives SCRAPPY_ORDER, while 3
        // or any other unlisted id gives UNKNOWN, the same result as 0.
        for (OrderType type : OrderType.values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int getId() {
        return val;
    }

    public String getName() {
        return sval;
    }
}
