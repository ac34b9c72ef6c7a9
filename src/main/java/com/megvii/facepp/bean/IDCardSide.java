/*
 * Maps the side string of a card result to a constant, where each constant pairs a lookup key with
 * a Chinese display label. Both lookups scan the constants in declaration order and fall back to
 * UNKNOWN.
 */
package com.megvii.facepp.bean;

public enum IDCardSide {
    UNKNOWN("unKnown", "未知"),
    FRONT("front", "人像面"),
    BACK("back", "国徽面");

    private final String val;
    private final String sval;

    IDCardSide(String value, String sValue) {
        this.val = value;
        this.sval = sValue;
    }

    /**
     * Matching is exact and case-sensitive: front gives FRONT, while Front or null gives UNKNOWN
     * because equals returns false.
     */
    public static IDCardSide getEnumForId(String id) {
        for (IDCardSide obj : IDCardSide.values()) {
            if (obj.getValue().equals(id)) {
                return obj;
            }
        }
        return UNKNOWN;
    }

    public static IDCardSide getEnumForString(String strId) {
        for (IDCardSide obj : IDCardSide.values()) {
            if (obj.getStrValue().equals(strId)) {
                return obj;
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
