/*
 * Maps each integer safe-code color to a constant with a display label, and back again, through
 * scans of values() that fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.safe;

/**
 * 安全码颜色枚举类
 */
public enum  SafeCodeColorType {
    /**
     * UNKNOWN uses -1, so 0 decodes to GREY, not UNKNOWN. The constants are not in numeric order,
     * but each code is unique, so lookup results do not depend on declaration order.
     */
    UNKNOWN(-1,"未知"),
    GREY(0,"灰码"),
    GREEN(3,"绿码"),
    YELLOW(2,"黄码"),
    RED(1,"红码");

    private final int val;
    private final String sval;
    SafeCodeColorType(int value, String strValue) {
        val = value;
        sval = strValue;
    }
    public int getValue() {
        return val;
    }
    public String getStrValue() {
        return sval;
    }

    /**
     * Scan by code: 1 gives RED, 3 GREEN, 0 GREY, and 4 or -5 give UNKNOWN.
     */
    public static SafeCodeColorType getEnumForId(int id) {
        SafeCodeColorType[] allEnums = SafeCodeColorType.values();
        for(SafeCodeColorType etmp:allEnums) {
            if(etmp.getValue() == id) {
                return etmp;
            }
        }

        return UNKNOWN;
    }

    /**
     * Exact label comparison; a null or unmatched string returns UNKNOWN.
     */
    public static SafeCodeColorType getEnumForString(String strValue) {
        SafeCodeColorType[] allEnums = SafeCodeColorType.values();
        for(SafeCodeColorType etmp:allEnums) {
            if(etmp.getStrValue().equals(strValue)) {
                return etmp;
            }
        }

        return UNKNOWN;
    }
}
