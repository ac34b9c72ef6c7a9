/*
 * Status codes 0 to 3 for a split piece, each with a Chinese label. Both lookups scan values() and
 * fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

public enum  SplitConsignOrderStatus {
    UNKNOWN(0, "未知"),
    NORMAL(1, "普通"),
    SEND_CAR(2,"已派车"),
    ASSEMBLY(3,"已拼装"),
    ;

    private final int val;
    private final String sval;

    private SplitConsignOrderStatus(int val, String sval) {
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
     * For example, 2 gives SEND_CAR and 5 gives UNKNOWN. An id of 0 also yields UNKNOWN, so a real
     * 0 and a miss look the same.
     */
    public static SplitConsignOrderStatus getEnumForId(int id) {
        SplitConsignOrderStatus[] values = values();

        for (SplitConsignOrderStatus value : values) {
            if(value.getValue() == id) {
                return value;
            }
        }

        return UNKNOWN;
    }

    /**
     * The label sits on the left of equals, so a null name returns UNKNOWN instead of throwing.
     */
    public static SplitConsignOrderStatus getEnumForString(String name) {
        SplitConsignOrderStatus[] values = values();

        for (SplitConsignOrderStatus value : values) {
            if(value.getStrValue().equals(name)) {
                return value;
            }
        }

        return UNKNOWN;
    }
}
