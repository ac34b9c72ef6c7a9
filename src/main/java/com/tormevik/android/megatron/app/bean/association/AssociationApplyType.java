/*
 * Maps the two application kinds, join and exit, to numeric codes and labels. Linear lookups by
 * code or by label return UNKNOWN on a miss.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 协会申报类型
 */
public enum AssociationApplyType {
    UNKNOWN(0, "未知"),
    TYPE_JOIN(1, "加入"),
    STATUS_EXIT(2, "退出");

    private final int val;
    private final String sval;

    AssociationApplyType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * 获取ID
     *
     * @return ID
     */
    public int getValue() {
        return val;
    }

    /**
     * 获取字符串
     *
     * @return 字符串
     */
    public String getStrValue() {
        return sval;
    }

    /**
     * 用ID查找枚举
     *
     * @param id ID
     * @return 枚举
     */
    public static AssociationApplyType getEnumForId(int id) {
        // UNKNOWN owns code 0, so getEnumForId(0) returns it by a real match, while 3 returns it
        // only through the fallback.
        for (AssociationApplyType infoType : values()) {
            if (infoType.getValue() == id) {
                return infoType;
            }
        }
        return UNKNOWN;
    }

    /**
     * 用字符串查找枚举，大小写敏感
     *
     * @param strValue 字符串
     * @return 枚举
     */
    public static AssociationApplyType getEnumForString(String strValue) {
        // The label match is exact and case-sensitive, so null or any other text returns UNKNOWN.
        for (AssociationApplyType infoType : values()) {
            if (infoType.getStrValue().equals(strValue)) {
                return infoType;
            }
        }
        return UNKNOWN;
    }
}
