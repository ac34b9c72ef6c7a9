/*
 * Enum of the day, week and month periods used by driving-behaviour queries, each with an integer
 * code and a label. Lookups scan values() in order and return UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public enum DrivingBehaviorDateType {
    UNKNOWN(0, "未知"), DAY(1,"日"),WEEK(2,"周"),MONTH(3,"月");

    private final int val;
    private final String sval;

    DrivingBehaviorDateType(int num, String string) {
        val = num;
        sval = string;
    }

    /**
     * Code 0 maps to UNKNOWN itself; for example getEnumForId(2) returns WEEK, while
     * getEnumForId(5) falls through to UNKNOWN.
     */
    public static DrivingBehaviorDateType getEnumForId(int i) {
        for (DrivingBehaviorDateType member : DrivingBehaviorDateType.values()) {
            if (member.getValue() == i) {
                return member;
            }
        }
        return UNKNOWN;
    }

    public static DrivingBehaviorDateType getEnumForString(String status) {
        for (DrivingBehaviorDateType member : DrivingBehaviorDateType.values()) {
            if (member.getStrValue().equals(status)) {
                return member;
            }
        }
        return UNKNOWN;
    }

    public String getStrValue() {
        return this.sval;
    }

    public int getValue() {
        return val;
    }
}
