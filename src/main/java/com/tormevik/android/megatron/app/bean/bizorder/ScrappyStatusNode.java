/*
 * Maps each order status code to a Chinese label. Both lookups fall back to UNKNOWN (code 0) when
 * nothing matches.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

public enum ScrappyStatusNode {
    UNKNOWN(0, "未知"),
    CREATE_ORDER(1001, "创建订单"),
    SEND_ORDER(1002, "订单下单"),
    SEND(10021,"派单"),
    RECEIVE(10022,"已接单"),
    CARRIER_ORDER(1003, "物流公司已承运"),
    LODE(1004, "已配载"),
    CAR(1005, "已派车"),
    DEPART(1006, "已发车"),
    RUNNING(1007, "运输中"),
    ARRIVE(1008, "已到达"),
    SIGN(1009, "已签收"),
    TRANS(1010,"转运中"),
    WAIT_DELIVERY(1011, "待派送"),
    DELIVERING(1012, "派送中"),
    WAIT_SIGN(1016, "待签收"),
    ;

    private final int val;
    private final String sval;

    private ScrappyStatusNode(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * Scans values() in order. The codes are distinct, so at most one constant matches: 1008
     * returns ARRIVE and 1013 returns UNKNOWN. SEND (10021) and RECEIVE (10022) are declared
     * between 1002 and 1003, so declaration order is not numeric order.
     */
    public static ScrappyStatusNode getEnumForId(int id) {
        ScrappyStatusNode[] values = values();

        for (ScrappyStatusNode value : values) {
            if(value.getValue() == id) {
                return value;
            }
        }

        return UNKNOWN;
    }

    /**
     * Matches on the Chinese label, not the constant name. Each label is non-null and sits on the
     * left of equals, so a null name returns UNKNOWN instead of throwing.
     */
    public static ScrappyStatusNode getEnumForString(String name) {
        ScrappyStatusNode[] values = values();

        for (ScrappyStatusNode value : values) {
            if(value.getStrValue().equals(name)) {
                return value;
            }
        }

        return UNKNOWN;
    }
}
