/*
 * Maps annual check status ids to constants with a display text each, falling back to UNKNOWN for
 * anything unrecognised.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 车辆年检状态
 */
public enum CheckState {
    UNKNOWN("-1", "未知"),
    NORMAL("1", "正常"),
    OUTGOING_INSPECTION("2", "即将年检"),
    ANNUAL_REVIEWABLE("3", "可年审");

    /**
     * val is the id matched by getEnumForId; sval is only for display.
     */
    private final String val;
    private final String sval;

    CheckState(String val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * 根据ID，获取对应的枚举值类型
     */
    public static CheckState getEnumForId(String id) {
        // Linear scan over all constants. Because equals is called on the constant's value, a null
        // id matches nothing and yields UNKNOWN instead of throwing. For example, "2" returns
        // OUTGOING_INSPECTION and "5" returns UNKNOWN.
        for (CheckState type : CheckState.values()) {
            if (type.getValue().equals(id)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public String getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }
}
