/*
 * Maps String sex ids to constants, each with a display label, and falls back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

/**
 * 性别
 */
public enum SexType {
    UNKNOWN("0", "未知"),
    MALE("1", "男"),
    FEMALE("2", "女");

    private final String val;
    private final String sval;

    SexType(String val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * 根据ID，获取对应的枚举值类型
     */
    public static SexType getEnumForId(String id) {
        // Calls equals on each constant's id, so a null argument matches nothing. For example, "2"
        // gives FEMALE, while "01", " 1" or null all give UNKNOWN.
        for (SexType type : SexType.values()) {
            if (type.getTypeId().equals(id)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public String getTypeId() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }
}
