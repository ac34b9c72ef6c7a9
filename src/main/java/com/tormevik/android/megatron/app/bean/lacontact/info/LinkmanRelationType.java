/*
 * Ties fixed int codes and display labels for a contact's relationship to enum constants, and
 * offers two linear lookups from a code or a label back to a constant, falling back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

public enum LinkmanRelationType {
        UNKNOWN(-1, "未知"), // 未知
        LEGAL_PERSON(0, "父母"), // 父母
        SAFETY_OFFICER(1, "配偶"), // 配偶
        CAR_CAPTAIN(2, "子女"), // 子女
        Monitor(3, "朋友"), // 朋友
        EMPLOYEE(4, "其他");// 其他

    private final int val;
    private final String sval;

    LinkmanRelationType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * Scans every constant. getEnumForId(-1) finds UNKNOWN by its own code, and an unmatched code
     * such as 7 reaches the same fallback.
     */
    public static LinkmanRelationType getEnumForId(int id) {
        for (LinkmanRelationType linkmanRelationType : LinkmanRelationType.values()) {
            if (linkmanRelationType.getValue() == id) return linkmanRelationType;
        }
        return LinkmanRelationType.UNKNOWN;
    }

    /**
     * A null label matches nothing, because equals(null) is false, so it yields UNKNOWN.
     */
    public static LinkmanRelationType getEnumForString(String str) {
        for (LinkmanRelationType linkmanRelationType : LinkmanRelationType.values()) {
            if (linkmanRelationType.getStrValue().equals(str)) return linkmanRelationType;
        }
        return LinkmanRelationType.UNKNOWN;
    }
}
