/*
 * Enumerates the outcomes of a certification and account-opening permission check, each pairing an
 * integer code with a description text, and offers lookup by either one.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

/**
 * 获取认证开户权限枚举
 */
public enum CodePermissionResultType {
    UNKNOWN(0,"未知"),
    PASS(1,"可以正常使用功能"),
    NEED_AUDIT_PERSON(2,"需要实名认证"),
    AUDIT_PERSON_WAIT(3,"实名认证审核中"),
    NEED_AUDIT_ENT(4,"需要企业认证"),
    AUDIT_ENT_FAIL(5,"企业认证失败"),
    AUDIT_ENT_WAIT(6,"企业认证审核中"),
    AUDIT_PERSON_EXPIRED(7,"实名认证已过期"),
    NEED_ENT_OPENACCOUNT(8,"需要进行企业开户"),
    NEED_AUDIT_ENT_OPENACCOUNT(9,"需要企业认证开户"),
    ENT_OPENACCOUNT_WAIT(10,"企业开户审核中"),
    ENT_OPENACCOUNT_FAIL(11,"企业开户失败");

    private final int    val;
    private final String sval;

    private CodePermissionResultType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Scans values() linearly. A code outside 0 to 11, such as 12 or -1, falls through to UNKNOWN,
     * which is also what code 0 maps to, so callers cannot tell those cases apart by the result.
     */
    public static CodePermissionResultType getEnumForId(int i) {
        for (CodePermissionResultType e : CodePermissionResultType.values()) {
            if (e.getValue() == i) {
                return e;
            }
        }
        return CodePermissionResultType.UNKNOWN;
    }

    /**
     * Matches the description text exactly, so null or any other text gives UNKNOWN.
     */
    public static CodePermissionResultType getEnumForString(String s) {
        for (CodePermissionResultType e : CodePermissionResultType.values()) {
            if (e.getStrValue().equals(s)) {
                return e;
            }
        }
        return CodePermissionResultType.UNKNOWN;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
