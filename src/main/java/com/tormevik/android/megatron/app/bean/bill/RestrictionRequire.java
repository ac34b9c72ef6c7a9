/*
 * Maps load restrictions to int codes and labels with lookups by code, by the code's text and by
 * label, returning UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.bill;

public enum RestrictionRequire {
   
    UNKNOWN(0, "未知"), //未知
    /**
     * The constants are declared out of code order, so ordinal() and the values() order differ
     * from getValue(): OVER_WEIGHT has ordinal 1 but code 3. Only getValue() gives the code.
     */
    OVER_WEIGHT(3, "超重"), //超重
    SUPER_HIGH(1, "超高"), //超高
    ULTRA_WIDE(2, "超宽"), //超宽
    SUPER_LONG(4, "超长"), //超长
    PENALTY_ZONE(5, "禁区");//禁区

    private final int val;
    private final String sval;

    private RestrictionRequire(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public static RestrictionRequire getEnumForId(int i) {
        for (RestrictionRequire bt : RestrictionRequire.values()) {
            if (bt.getValue() == i) {
                return bt;
            }
        }

        return RestrictionRequire.UNKNOWN;
    }

    public static RestrictionRequire getEnumForIdStr(String idStr) {
        for (RestrictionRequire bt : RestrictionRequire.values()) {
            // Decimal text match: "4" gives SUPER_LONG, while "6" gives UNKNOWN.
            if (String.valueOf(bt.getValue()).equals(idStr)) {
                return bt;
            }
        }

        return RestrictionRequire.UNKNOWN;
    }

    public static RestrictionRequire getEnumForString(String str) {
        for (RestrictionRequire bt : RestrictionRequire.values()) {
            if (bt.getStrValue().equals(str)) {
                return bt;
            }
        }

        return RestrictionRequire.UNKNOWN;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
