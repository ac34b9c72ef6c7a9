/*
 * Pairs string identity codes and labels for people in an enterprise with enum constants. Either
 * one maps back to a constant, with UNKNOWN as the default.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

public enum PerIdentityType {

        UNKNOWN("0", "未知"), // 未知
        LEGAL_PERSON("1000", "法人"), // 法人
        SAFETY_OFFICER("1002", "安全员"), // 安全员
        CAR_CAPTAIN("1001", "车队长"), // 车队长
        Monitor("1003", "监控员"), // 监控员
        EMPLOYEE("1", "普通员工");// 普通员工

    private final String val;
    private final String sval;

    PerIdentityType(String val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public String getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * Compares with String.equals, so a code must match exactly: "1001" matches but " 1001" does
     * not, and null gives UNKNOWN. Declaration order does not follow code order, which does not
     * affect the result because every code is distinct.
     */
    public static PerIdentityType getEnumForId(String id) {
        for (PerIdentityType perIdentityType : PerIdentityType.values()) {
            if (perIdentityType.getValue().equals(id)) return perIdentityType;
        }
        return PerIdentityType.UNKNOWN;
    }

    public static PerIdentityType getEnumForString(String str) {
        for (PerIdentityType perIdentityType : PerIdentityType.values()) {
            if (perIdentityType.getStrValue().equals(str)) return perIdentityType;
        }
        return PerIdentityType.UNKNOWN;
    }
}
