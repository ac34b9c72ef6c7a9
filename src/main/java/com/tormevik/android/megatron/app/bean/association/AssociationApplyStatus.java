/*
 * Lists application statuses, each pairing a numeric code with a display label. getEnumForId and
 * getEnumForString scan values() in declaration order and fall back to UNKNOWN when nothing
 * matches.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 协会申请状态
 */
public enum AssociationApplyStatus {
    UNKNOWN(-1, "未知"),
    STATUS_WAIT_APPLY(0, "待审批"),
    STATUS_AGREED(1, "已同意"),
    STATUS_REFUSED(2, "已拒绝"),
    STATUS_REVOKED(3, "已撤销");

    private final int val;
    private final String sval;

    AssociationApplyStatus(int val, String sval) {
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
    public static AssociationApplyStatus getEnumForId(int id) {
        // The codes are distinct, so at most one constant matches; for example, id 4 matches none
        // and returns UNKNOWN.
        for (AssociationApplyStatus infoType : values()) {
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
    public static AssociationApplyStatus getEnumForString(String strValue) {
        // A null argument never matches, because String.equals(null) is false, so it also yields
        // UNKNOWN.
        for (AssociationApplyStatus infoType : values()) {
            if (infoType.getStrValue().equals(strValue)) {
                return infoType;
            }
        }
        return UNKNOWN;
    }
}
