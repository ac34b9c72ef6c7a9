/*
 * Enumerates which certification steps a permission covers, from real-name only up to real-name
 * plus enterprise plus account opening, keyed by an integer code and a label.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

/**
 * 获取认证开户权限类型
 */
public enum CodePermissionType {
    UNKNOWN(0,"未知"),
    AUDIT_REAL_NAME(1,"实名"),
    AUDIT_ENT(2,"企业"),
    AUDIT_REAL_NAME_AND_ENT(3,"实名+企业"),
    AUDIT_OPEN_ACCOUNT(4,"实名+企业+开户");

    private final int    val;
    private final String sval;

    private CodePermissionType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Returns the first constant whose code equals i. The codes 0 to 4 are unique, so 5 or higher
     * yields UNKNOWN, and so does 0.
     */
    public static CodePermissionType getEnumForId(int i) {
        for (CodePermissionType e : CodePermissionType.values()) {
            if (e.getValue() == i) {
                return e;
            }
        }
        return CodePermissionType.UNKNOWN;
    }

    public static CodePermissionType getEnumForString(String s) {
        for (CodePermissionType e : CodePermissionType.values()) {
            if (e.getStrValue().equals(s)) {
                return e;
            }
        }
        return CodePermissionType.UNKNOWN;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
