/*
 * Converts between audit-status codes, Chinese labels and constants, returning Unknown for any
 * code or label that no constant carries. Codes do not follow declaration order: No is 4 while
 * Wait is 1, and the two expiry states use 21 and 22.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 认证状态
 */
public enum AuditStatus {
    Unknown(0,"未知")
    , No(4,"未认证")
    , Wait(1,"审核中")
    , Pass(2,"已认证")
    , Refuse(3,"认证失败")
    , SoonToExpired(21,"即将过期")
    , Expired(22,"已过期");


    private final int val;
    private final String sval;

    AuditStatus(int val, String sval){
        this.val = val;
        this.sval = sval;
    }

    /**
     * Linear scan of values(); getEnumForId(22) returns Expired and getEnumForId(5) returns
     * Unknown.
     */
    public static AuditStatus getEnumForId(int id) {
        AuditStatus type = AuditStatus.Unknown;
        AuditStatus[] items = AuditStatus.values();
        for (int i = 0; i < items.length; i++) {
            if (items[i].getValue() == id) {
                type = items[i];
                break;
            }
        }
        return type;
    }

    /**
     * Exact, case-sensitive label match through equals; a null label yields Unknown.
     */
    public static AuditStatus getEnumForString(String sval) {
        AuditStatus type = AuditStatus.Unknown;
        AuditStatus[] items = AuditStatus.values();
        for (int i = 0; i < items.length; i++) {
            if (items[i].getStrValue().equals(sval)) {
                type = items[i];
                break;
            }
        }
        return type;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }

}
