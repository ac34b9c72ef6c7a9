/*
 * Maps a notice send mode to an int code and a display label: 0 means immediate and 1 means timed.
 */
package com.tormevik.android.megatron.app.bean.notice;

/**
 * 公告发送方式
 */
public enum NoticeSendType {
    NORMAL(0, "立即发送"),
    TIMING(1, "定时发送");

    private final int val;
    private final String sval;

    NoticeSendType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * 根据ID，获取对应的枚举值类型
     */
    public static NoticeSendType getEnumForId(int id) {
        // A linear scan over both constants. An unknown id such as 2 falls through and returns
        // null, so callers must null-check the result.
        for (NoticeSendType type : NoticeSendType.values()) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }
}
