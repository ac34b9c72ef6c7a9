/*
 * Enumerates archive states with int codes and labels, and lookups by code or label scan values()
 * and return All when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.ladynamic;

/**
 * 归档状态
 *
 */
public enum UpfileState implements CommonEnum {

    All(0, "全部"), // 全部
    UN_ARCHIVE(1, "未归档"), // 未归档
    ARCHIVE(2, "已归档");// 归档

    private final int val;

    private final String sval;

    private UpfileState(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public String getStrValue() {
        return this.sval;
    }

    public int getValue() {
        return this.val;
    }

    /**
     * Unknown codes such as 7 return All, the same as code 0, so a caller cannot tell a bad code
     * from a request for all states.
     */
    public static UpfileState getEnumForId(int id) {

        for (UpfileState t : values()) {
            if (t.getValue() == id) {
                return t;
            }
        }

        return All;
    }

    public static UpfileState getEnumForString(String strValue) {

        for (UpfileState t : values()) {
            if (t.getStrValue().equals(strValue)) {
                return t;
            }
        }

        return All;
    }
}
