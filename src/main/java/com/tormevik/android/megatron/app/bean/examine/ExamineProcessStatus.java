/*
 * Maps a process status code, 0 to 4, to a constant with a Chinese label. Lookups by code or by
 * label return UNKNOWN (-1) when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 流程状态
 * 0、发起
 * 1、待处理
 * 2、审核通过
 * 3、审核不通过
 * 4、已撤销
 */
public enum ExamineProcessStatus {
    UNKNOWN(-1, "未知"),
    /**
     * 发起
     */
    SPONSOR(0, "发起"),
    /**
     * 待处理
     */
    WAIT(1, "待处理"),
    /**
     * 审核通过
     */
    PASS(2, "审核通过"),

    /**
     * 审核不通过
     */
    FAILURE(3, "审核不通过"),

    /**
     * 已撤销
     */
    REVOCATION(4, "已撤销");

    private final int val;
    private final String sval;

    ExamineProcessStatus(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Performs a linear scan over values(). For example, 4 gives REVOCATION and 5 gives UNKNOWN.
     */
    public static ExamineProcessStatus getEnumForId(int id) {
        for (ExamineProcessStatus e : ExamineProcessStatus.values()) {
            if (e.getValue() == id) {
                return e;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches the label exactly, so "已撤销" gives REVOCATION, while "REVOCATION" or null gives
     * UNKNOWN.
     */
    public static ExamineProcessStatus getEnumForString(String name) {
        for (ExamineProcessStatus e : ExamineProcessStatus.values()) {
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
