/*
 * Translates notice read states between integer codes and labels. Both static lookups scan
 * values() in declaration order and return Unknown for any code or label that no constant holds,
 * so callers never get null.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

/**
 * 通知阅读类型枚举
 */
public enum NoticeReadType {
    Unknown(-1,"未知"),
    Unread(2,"未读"),
    Read(1,"已读");

    private final int    val;
    private final String sval;

    private NoticeReadType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public static NoticeReadType getEnumForId(int i) {
        for (NoticeReadType e : NoticeReadType.values()) {
            if (e.getValue() == i) {
                return e;
            }
        }
        return NoticeReadType.Unknown;
    }

    /**
     * Compares labels exactly. A null argument matches nothing, since equals(null) is false, and
     * so yields Unknown.
     */
    public static NoticeReadType getEnumForString(String s) {
        for (NoticeReadType e : NoticeReadType.values()) {
            if (e.getStrValue().equals(s)) {
                return e;
            }
        }
        return NoticeReadType.Unknown;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
