/*
 * Maps an approver's status code, 0 to 3, to a constant and a Chinese label. UNKNOWN (-1) is
 * returned for any code or label that does not match. WAIT here is code 3, while
 * ExamineProcessStatus.WAIT and ExamineListType.WAIT use 1, so each code must be looked up with
 * its own enum.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 审批人状态，0未轮到 1同意 2拒绝 3审批中
 */
public enum ExaminePersonStatus {
    UNKNOWN(-1, "未知"),
    /**
     * 未轮到
     */
    NO_TURN(0, "未轮到"),

    /**
     * 已同意
     */
    PASS(1, "已同意"),

    /**
     * 已拒绝
     */
    REFUSE(2, "已拒绝"),

    /**
     * 审批中
     */
    WAIT(3, "审批中");

    private final int val;
    private final String sval;

    ExaminePersonStatus(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public static ExaminePersonStatus getEnumForId(int id) {
        for (ExaminePersonStatus e : ExaminePersonStatus.values()) {
            if (e.getValue() == id) {
                return e;
            }
        }
        return UNKNOWN;
    }

    /**
     * Compares with the Chinese label; for example, "审批中" gives WAIT.
     */
    public static ExaminePersonStatus getEnumForString(String name) {
        for (ExaminePersonStatus e : ExaminePersonStatus.values()) {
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
