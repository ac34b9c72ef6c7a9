/*
 * Maps integer audit event ids to constants, each with a display label. Lookups by id fall back to
 * UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

/**
 * 审核事件类型
 */
public enum AuditEventType {
    UNKNOWN(0, "未知"),
    EnterpriseVerification(1, "企业认证"),
    QualityVerification(2, "资质认证");

    private final int val;
    private final String sval;

    AuditEventType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * 根据ID，获取对应的枚举值类型
     */
    public static AuditEventType getEnumForId(int id) {
        // Linear scan in declaration order. For example, id 2 returns QualityVerification, while 0
        // and any unlisted id such as 7 both give UNKNOWN.
        for (AuditEventType type : AuditEventType.values()) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }
}
