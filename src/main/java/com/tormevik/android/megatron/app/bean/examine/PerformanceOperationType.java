/*
 * Tells which kind of form an approval operation targets, an assessment form or an OA approval
 * form, by int code and label, with lookups that return UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 绩效审批操作类型
 */
public enum PerformanceOperationType {

    /**
     * 未知
     */
    UNKNOWN(-1,"未知"),
    /**
     * 考核单
     */
    ASSESS(1,"考核单"),
    /**
     * 审批单
     */
    OA_EXAMINE(2,"OA审批单"),
    ;
    private final int val;
    private final String sval;
    PerformanceOperationType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Example: 2 gives OA_EXAMINE; 0 gives UNKNOWN.
     */
    public static PerformanceOperationType getEnumForId(int id) {
        for (PerformanceOperationType ptype : PerformanceOperationType.values())
            if (ptype.getValue() == id)
                return ptype;
        return PerformanceOperationType.UNKNOWN;
    }

    /**
     * Compares against the full label, so OA_EXAMINE is found only by OA审批单, not by 审批单 alone.
     */
    public static PerformanceOperationType getEnumForString(String strValue) {
        for (PerformanceOperationType ptype : PerformanceOperationType.values())
            if (ptype.getStrValue().equals(strValue))
                return ptype;
        return PerformanceOperationType.UNKNOWN;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
