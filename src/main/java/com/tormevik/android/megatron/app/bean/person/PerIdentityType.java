/*
 * Maps employee identity codes to labels, with UNKNOWN as the fallback for lookups by code or by
 * label.
 */
package com.tormevik.android.megatron.app.bean.person;

/**
 * 员工身份枚举
 */
public enum PerIdentityType {
    /**
     * 未知
     */
    UNKNOWN("0", "未知"),
    /**
     * 法人
     */
    LEGAL_PERSON("1000", "法人"),
    /**
     * 安全员
     */
    SAFETY_OFFICER("1002", "安全员"),
    /**
     * 车队长
     */
    CAR_CAPTAIN("1001", "车队长"),
    /**
     * 监控员
     */
    Monitor("1003", "监控员"),
    /**
     * 普通员工
     */
    EMPLOYEE("1", "普通员工");

    private final String val;
    private final String sval;

    private PerIdentityType(String val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Scans values() in declaration order and calls equals on the code, so null or unmatched input
     * yields UNKNOWN. "1001" returns CAR_CAPTAIN even though that constant is declared after
     * SAFETY_OFFICER, since each code appears once.
     */
    public static PerIdentityType getEnumForId(String id) {
        for (PerIdentityType type : PerIdentityType.values()) {
            if (type.getValue().equals(id)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches the whole label exactly, so "员工" finds nothing and returns UNKNOWN.
     */
    public static PerIdentityType getEnumForString(String str) {
        for (PerIdentityType type : PerIdentityType.values()) {
            if (type.getStrValue().equals(str)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public String getStrValue() {
        return sval;
    }

    public String getValue() {
        return val;
    }
}
