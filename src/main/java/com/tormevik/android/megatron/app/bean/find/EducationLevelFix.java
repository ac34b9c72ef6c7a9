/*
 * Maps education level codes, held as String ids from "-1" to "8", to enum constants with display
 * labels. Two static lookups scan values() and fall back to UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.find;

/**
 * 学历等级
 */
public enum EducationLevelFix {
    /** 未知 */
    UNKNOWN("-1", "未知"),
    /** 小学 */
    PRIMARY_SCHOOL("1", "小学"),
    /** 初中 */
    MIDDLE_SCHOOL("2", "初中"),
    /** 中专/中技 */
    POLYTECHNIC_SCHOOL("3", "中专/中技"),
    /** 高中 */
    HIGH_SCHOOL("4", "高中"),
    /** 大专 */
    JUNIOR_COLLEGE("5", "大专"),
    /** 本科 */
    UNDERGRADUATE_COURSE("6", "本科"),
    /** 硕士 */
    MASTER("7", "硕士"),
    /** 博士 */
    DOCTOR("8", "博士");

    private final String val;
    private final String sval;

    private EducationLevelFix(String value, String strvalue) {
        val = value;
        sval = strvalue;
    }

    public String getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    public static EducationLevelFix getEnumForId(String id) {
        for (EducationLevelFix prex : EducationLevelFix.values()) {
            // The constant's value is on the left of equals, so a null id returns UNKNOWN.
            // Matching is exact: "6" gives UNDERGRADUATE_COURSE, while "06" or " 6" give UNKNOWN.
            if (prex.getValue().equals(id)) {
                return prex;
            }
        }

        return UNKNOWN;
    }

    public static EducationLevelFix getEnumForString(String strValue) {
        for (EducationLevelFix goodsSource : EducationLevelFix.values()) {
            // Labels are unique here, so at most one constant matches, and a null argument falls
            // through to UNKNOWN.
            if (goodsSource.getStrValue().equals(strValue)) {
                return goodsSource;
            }
        }
        return UNKNOWN;
    }
}
