/*
 * Maps int ids and display labels to six constants, with UNKNOWN as the fallback for both static
 * lookups.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public enum BehaviorAlarmType {
    UNKNOWN(-1, "未知"),
    ALL(0, "全部"),
    BAD(1, "驾驶陋习"),
    SAFE(2, "主动安全"),
    SPEED(3, "速度相关"),
    OTHER(4, "其他");

    private final String sval;
    private final int val;

    private BehaviorAlarmType(int intValue, String strValue) {
        this.val = intValue;
        this.sval = strValue;
    }

    /**
     * UNKNOWN holds -1, so id 0 resolves to ALL rather than UNKNOWN. Ids 0 to 4 each match a
     * constant, and an id such as 5 returns UNKNOWN, whose getValue() is -1.
     */
    public static BehaviorAlarmType getEnumForId(int id) {
        for (BehaviorAlarmType v : values()) {
            if (v.getValue() == id) {
                return v;
            }
        }
        return UNKNOWN;
    }

    /**
     * Labels are compared by exact String.equals against each constant's label, and null returns
     * UNKNOWN.
     */
    public static BehaviorAlarmType getEnumForString(String value) {
        for (BehaviorAlarmType v : values()) {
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
