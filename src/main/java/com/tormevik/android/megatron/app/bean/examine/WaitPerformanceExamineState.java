/*
 * Maps performance review state codes and their Chinese labels to constants, with lookups by code
 * or by label that fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.examine;

public enum WaitPerformanceExamineState {
    /**
     * 未知
     */
    UNKNOWN(-1, "未知"),
    /**
     * 待发起
     */
    PENDING(1, "待发起"),
    /**
     * 考核中
     */
    DONGING(2, "考核中"),
    /**
     * 已完成
     */
    COMPLETE(3, "已完成");


    private final int val;
    private final String sval;

    WaitPerformanceExamineState(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public int getValue() {
        return this.val;
    }


    /**
     * Scans values() in declaration order and returns the first constant with an equal code. For
     * example, 2 gives DONGING, 0 or 4 match nothing and give UNKNOWN, and -1 matches UNKNOWN
     * directly.
     */
    public static WaitPerformanceExamineState getEnumForId(int id) {
        for (WaitPerformanceExamineState it : WaitPerformanceExamineState.values()) {
            if (it.getValue() == id) {
                return it;
            }
        }
        return UNKNOWN;
    }

    /**
     * Calls equals on each constant's label, so a null argument never throws and yields UNKNOWN.
     * Matching is exact: "考核中" gives DONGING.
     */
    public static WaitPerformanceExamineState getEnumForString(String sValue) {


        for (WaitPerformanceExamineState it : WaitPerformanceExamineState.values()) {
            if (it.getStrValue().equals(sValue)) {
                return it;
            }
        }
        return UNKNOWN;
    }

    public String getStrValue() {
        return this.sval;
    }
}
