/*
 * Encodes supervisor levels as ints: 0 for the direct supervisor and 2 to 12 for higher levels. It
 * falls back to UNKNOWN (-1) and adds membership checks by code or by constant.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 直接主管，{id}级主管
 */
public enum CompetentLevelType {

    UNKNOWN(-1, "未知"),
    /**
     * No constant uses code 1, so getEnumForId(1) returns UNKNOWN rather than a level.
     */
    CURRENT(0, "直接主管"),
    LEVEL_2(2, "第2级主管"),
    LEVEL_3(3, "第3级主管"),
    LEVEL_4(4, "第4级主管"),
    LEVEL_5(5, "第5级主管"),
    LEVEL_6(6, "第6级主管"),
    LEVEL_7(7, "第7级主管"),
    LEVEL_8(8, "第8级主管"),
    LEVEL_9(9, "第9级主管"),
    LEVEL_10(10, "第10级主管"),
    LEVEL_11(11, "第11级主管"),
    LEVEL_12(12, "第12级主管");

    private final int val;
    private final String sval;

    private CompetentLevelType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public static CompetentLevelType getEnumForId(int id) {
        for (CompetentLevelType it : values()) {
            if (it.getValue() == id) {
                return it;
            }
        }
        return UNKNOWN;
    }

    public static CompetentLevelType getEnumForString(String value) {
        for (CompetentLevelType it : values()) {
            if (it.getStrValue().equals(value)) {
                return it;
            }
        }
        return UNKNOWN;
    }

    /**
     * Checks an int code against the given constants, e.g. in(0, CURRENT, LEVEL_2) is true; with
     * no constants passed it returns false.
     */
    public static boolean in(int id, CompetentLevelType... types) {
        for (CompetentLevelType it : types) {
            if (it.getValue() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares constants by identity, which is exact for enums; an empty argument list returns
     * false.
     */
    public static boolean in(CompetentLevelType type, CompetentLevelType... types) {
        for (CompetentLevelType it : types) {
            if (it == type) {
                return true;
            }
        }
        return false;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

}
