/*
 * Enumerates insurance states, each carrying a numeric code and a display label, with lookups that
 * map a code or a label back to a constant.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 保险状态
 *
 */
public enum InsureState {
    /**
     * UNKNOWN uses -1, so the real states start at code 1.
     */
    UNKNOWN(-1, "未知"),
    PENDING(1, "待生效"),
    OUT_OF_INSURANCE(2, "已经脱保"),
    UNDER_GUARANTEE(3, "保障中"),
    UNINSURED(4, "暂无保险"),
    COMING_OUT_OF_INSURANCE(5, "即将脱保");

    private final int val;
    private final String sval;

    InsureState(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * 根据ID，获取对应的枚举值类型
     */
    public static InsureState getEnumForId(int id) {
        // An id of -1 returns UNKNOWN through its own entry, and any unlisted id such as 0 also
        // yields UNKNOWN, so a caller cannot tell the two apart.
        for (InsureState type : InsureState.values()) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return InsureState.UNKNOWN;
    }

    /**
     * 根据字符串，获取对应的枚举值类型
     */
    public static InsureState getEnumForString(String str) {
        // A null or unlisted label never matches, so it returns UNKNOWN.
        for (InsureState type : InsureState.values()) {
            if (type.getStrValue().equals(str)) {
                return type;
            }
        }
        return InsureState.UNKNOWN;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
