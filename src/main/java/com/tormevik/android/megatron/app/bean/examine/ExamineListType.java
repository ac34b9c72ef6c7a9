/*
 * Maps the list type codes 0 to 3 and their Chinese labels to constants. UNKNOWN (-1) is returned
 * for any code or label that does not match.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 审批列表类型枚举
 */
public enum ExamineListType {
    UNKNOWN(-1, "未知"),

    /**
     * 我发起的
     */
    SPONSOR(0, "我发起的"),

    /**
     * 我处理的
     */
    WAIT(1, "我处理的"),

    /**
     * 已处理的
     */
    PROCESSED(2, "已处理的"),

    /**
     * 抄送
     */
    RECEIVE(3, "我收到的");

    private final int val;
    private final String sval;

    ExamineListType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public static ExamineListType getEnumForId(int id) {
        for (ExamineListType e : ExamineListType.values()) {
            if (e.getValue() == id) {
                return e;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches against the Chinese label, not the constant name. For example, "我发起的" gives SPONSOR,
     * but "SPONSOR" gives UNKNOWN. A null name also gives UNKNOWN, because String.equals(null) is
     * false.
     */
    public static ExamineListType getEnumForString(String name) {
        for (ExamineListType e : ExamineListType.values()) {
            if (e.getStrValue().equals(name)) {
                return e;
            }
        }
        return UNKNOWN;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
