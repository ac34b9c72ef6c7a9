/*
 * Maps organization selection modes to an int code and a label, with Unknown as the fallback for
 * either lookup.
 */
package com.tormevik.android.megatron.app.bean.person;

public enum SelectOrgMode {
    /**
     * 未知
     */
    Unknown(0, "未知"),
    /**
     * 单选模式
     */
    Single(1, "单选"),
    /**
     * 多选模式
     */
    More(2, "多选");

    private final int val;
    private final String sval;

    private SelectOrgMode(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Compares codes with ==, which is exact for int; 2 gives More, while 0 and any unlisted value
     * give Unknown.
     */
    public static SelectOrgMode getEnumForId(int val) {
        for (SelectOrgMode vo : SelectOrgMode.values()) {
            if (vo.getValue() == val) {
                return vo;
            }
        }
        return Unknown;
    }

    /**
     * A null str returns Unknown, since equals is called on each label and never on the argument.
     */
    public static SelectOrgMode getEnumForString(String str) {
        for (SelectOrgMode vo : SelectOrgMode.values()) {
            if (vo.getStrValue().equals(str)) {
                return vo;
            }
        }
        return Unknown;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
