/*
 * Maps the delivery int codes 101, 201 and 301 and the fallback -1 to display labels. It also maps
 * a code or label back to its constant by linear search over values(), returning UNKNOWN when
 * nothing matches.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

public enum OrderDeliveryType {
    UNKNOWN(-1, "未知"),
    SelfDelivery(101, "客户自提"),
    HomeDelivery(201, "送货上门"),
    WaitNotify(301, "等待通知");

    private final int val;
    private final String sval;

    OrderDeliveryType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * @return 枚举的值
     */
    public int getValue() {
        return val;
    }

    /**
     * @return 枚举的描述
     */
    public String getStrValue() {
        return sval;
    }

    /**
     * 通过ID判断指定的类型
     *
     * @param id
     * @return
     */
    public static OrderDeliveryType getEnumForId(int id) {
        // getEnumForId(201) returns HomeDelivery; 0 or any unlisted code returns UNKNOWN.
        for (OrderDeliveryType see : values()) {
            if (see.getValue() == id)
                return see;
        }

        return UNKNOWN;
    }

    /**
     * 通过字符判断指定的类型
     *
     * @param s
     * @return
     */
    public static OrderDeliveryType getEnumForString(String s) {
        // equals is called on each constant's label, so a null s returns UNKNOWN rather than
        // throwing.
        for (OrderDeliveryType see : values()) {
            if (see.getStrValue().equals(s))
                return see;
        }

        return UNKNOWN;
    }
}
