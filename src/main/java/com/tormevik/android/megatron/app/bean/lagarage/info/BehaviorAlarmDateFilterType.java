/*
 * Maps int ids and display labels to three constants, and both lookups fall back to UNKNOWN when
 * nothing matches.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public enum BehaviorAlarmDateFilterType {
    UNKNOWN(0, "未知"),
    LAST_WEEK(1, "近一周"),
    LAST_MONTH(2, "近一月");

    private final String sval;
    private final int val;

    private BehaviorAlarmDateFilterType(int intValue, String strValue) {
        this.val = intValue;
        this.sval = strValue;
    }

    /**
     * Compares with ==: getEnumForId(2) gives LAST_MONTH, while 3 or any negative id gives
     * UNKNOWN. UNKNOWN's own value is 0, so getEnumForId(0) also returns UNKNOWN.
     */
    public static BehaviorAlarmDateFilterType getEnumForId(int id) {
        for (BehaviorAlarmDateFilterType v : values()) {
            if (v.getValue() == id) {
                return v;
            }
        }
        return UNKNOWN;
    }

    /**
     * A null or unmatched label returns UNKNOWN, because equals is called on the constant's label
     * and never on the argument.
     */
    public static BehaviorAlarmDateFilterType getEnumForString(String value) {
        for (BehaviorAlarmDateFilterType v : values()) {
            if (v.getStrValue().equals(value)) {
                return v;
            }
        }
        return UNKNOWN;
    }

    public String getStrValue() {
        return this.sval;
    }

    public int getValue() {
        return this.val;
    }
}
