/*
 * Enumerates dynamic categories with int codes and labels, and both lookups scan values() and
 * default to All.
 */
package com.tormevik.android.megatron.app.bean.ladynamic;

/**
 * 动态类型
 *
 */
public enum DynamicType implements CommonEnum {

    All(0, "全部"), FEEDBACK(1, "在途反馈"), TASK(2, "任务节点");

    private final int val;

    private final String sval;

    private DynamicType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public String getStrValue() {
        return this.sval;
    }

    public int getValue() {
        return this.val;
    }

    public static DynamicType getEnumForId(int id) {

        for (DynamicType type : values()) {
            if (type.getValue() == id) {
                return type;
            }
        }

        return All;
    }

    /**
     * A null or unknown label returns All because String.equals(null) is false, so a miss looks
     * the same as a match on All's label.
     */
    public static DynamicType getEnumForString(String strValue) {

        for (DynamicType t : values()) {
            if (t.getStrValue().equals(strValue)) {
                return t;
            }
        }

        return All;
    }

}
