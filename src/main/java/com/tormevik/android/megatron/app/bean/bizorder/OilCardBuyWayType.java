/*
 * Pairs each purchase-way int code with a display label and maps either one back to its constant
 * by linear search, falling back to UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

public enum OilCardBuyWayType {

    UNKNOWN(-1, "未知"),
    SELF_BUY(1, "司机自购"),
    GIVE(2, "赠送");

    private final int val;
    private final String sval;

    OilCardBuyWayType(int val, String sval) {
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
    public static OilCardBuyWayType getEnumForId(int id) {
        // getEnumForId(2) returns GIVE; an unmatched id such as 3 returns UNKNOWN, the same result
        // as -1.
        for (OilCardBuyWayType see : values()) {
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
    public static OilCardBuyWayType getEnumForString(String s) {
        // equals is called on each label and never on s, so a null s matches nothing and returns
        // UNKNOWN instead of throwing.
        for (OilCardBuyWayType see : values()) {
            if (see.getStrValue().equals(s))
                return see;
        }

        return UNKNOWN;
    }
}
