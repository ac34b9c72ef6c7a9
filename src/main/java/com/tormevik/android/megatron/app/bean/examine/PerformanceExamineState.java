/*
 * Lists the states of an assessment, each with an int code and a label, and looks them up by
 * either, returning UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 考核状态
 */
public enum PerformanceExamineState {

    /**
     * 未知
     */
    UNKNOWN(-1,"未知"),
    /**
     * 考核中
     */
    DONGING(1,"考核中"),
    /**
     * 已完成
     */
    COMPLETE(2,"已完成"),
    /**
     * This lone semicolon closes the constant list, so new constants go above it, each ending in a
     * comma.
     */
    ;

    private final int val;
    private final String sval;
    PerformanceExamineState(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Scans in declaration order: 2 gives COMPLETE, while 0 or 3 give UNKNOWN.
     */
    public static PerformanceExamineState getEnumForId(int id) {
        for (PerformanceExamineState ptype : PerformanceExamineState.values())
            if (ptype.getValue() == id)
                return ptype;
        return PerformanceExamineState.UNKNOWN;
    }

    public static PerformanceExamineState getEnumForString(String strValue) {
        for (PerformanceExamineState ptype : PerformanceExamineState.values())
            if (ptype.getStrValue().equals(strValue))
                return ptype;
        return PerformanceExamineState.UNKNOWN;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
