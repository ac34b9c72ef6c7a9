/*
 * Gives each handling choice a code from 1 to 3 and a display label; both lookups return UNKNOWN
 * (-1) rather than null for anything not listed.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 如果流程中出现空人员的处理方式
 */
public enum EmptyPersonApprovalType {

    UNKNOWN(-1,"未知"),
    AUTO_PASS(1,"自动通过"),
    PASS_ON_ADMINISTRATOR(2,"自动转交管理员"),
    PASS_ON_PERSON(3,"指定人员审批");

    private final int val;
    private final String sval;

    private EmptyPersonApprovalType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Scans values() in order; e.g. 3 gives PASS_ON_PERSON and 4 gives UNKNOWN.
     */
    public static EmptyPersonApprovalType getEnumForId(int id) {
        for (EmptyPersonApprovalType it : values()) {
            if (it.getValue() == id) {
                return it;
            }
        }
        return UNKNOWN;
    }

    /**
     * Exact, case-sensitive label match through equals; a null value yields UNKNOWN.
     */
    public static EmptyPersonApprovalType getEnumForString(String value) {
        for (EmptyPersonApprovalType it : values()) {
            if (it.getStrValue().equals(value)) {
                return it;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

}
