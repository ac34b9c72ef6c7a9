/*
 * Lists assessment periods (month, quarter, year) with int codes and labels, and resolves either
 * form back to a constant, falling back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 绩效考核类型
 *
 */
public enum PerformanceExamineType {
    /**
     * 未知
     */
    UNKNOWN(-1,"未知"),
    /**
     * 月考核
     */
    TYPE_MONTH(1,"月度考核"),
    /**
     * 季度考核
     */
    TYPE_QUARTER(2,"季度考核"),
    /**
     * 年考核
     */
    TYPE_YEAR(3,"年度考核"),
    ;

    private final int val;
    private final String sval;
    PerformanceExamineType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Example: 2 gives TYPE_QUARTER; an unlisted code such as 4 gives UNKNOWN.
     */
    public static PerformanceExamineType getEnumForId(int id) {
        for (PerformanceExamineType ptype : PerformanceExamineType.values())
            if (ptype.getValue() == id)
                return ptype;
        return PerformanceExamineType.UNKNOWN;
    }

    /**
     * Needs the stored label exactly, such as 月度考核; the shorter 月考核 or a null argument matches
     * nothing and gives UNKNOWN.
     */
    public static PerformanceExamineType getEnumForString(String strValue) {
        for (PerformanceExamineType ptype : PerformanceExamineType.values())
            if (ptype.getStrValue().equals(strValue))
                return ptype;
        return PerformanceExamineType.UNKNOWN;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
