/*
 * Maps the String codes "1" and "0" to full-time and part-time constants, with "-1" as UNKNOWN.
 * Lookups by code or by label scan values() and return UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.find;

/**
 * 学历前缀
 */
public enum EducationLevelPrex {
    /** 未知 */
    UNKNOWN("-1", "未知"),
    /** 全日制 */
    FULL_TIME("1", "全日制"),
    /** 非全日制 */
    PART_TIME("0", "非全日制");

    private final String val;
    private final String sval;

    private EducationLevelPrex(String value, String strvalue) {
        val = value;
        sval = strvalue;
    }

    public String getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    public static EducationLevelPrex getEnumForId(String id) {
        for (EducationLevelPrex prex : EducationLevelPrex.values()) {
            // Uses exact String equality: getEnumForId("1") gives FULL_TIME, while null, "2" or
            // "01" fall through to UNKNOWN.
            if (prex.getValue().equals(id)) {
                return prex;
            }
        }

        return UNKNOWN;
    }

    public static EducationLevelPrex getEnumForString(String strValue) {
        for (EducationLevelPrex goodsSource : EducationLevelPrex.values()) {
            if (goodsSource.getStrValue().equals(strValue)) {
                return goodsSource;
            }
        }
        return UNKNOWN;
    }
}
