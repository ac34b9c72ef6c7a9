/*
 * Maps each integer safe-code factor code to a constant with a display label, and back again. Both
 * lookups scan values() and return UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.safe;

/**
 * 安全码影响因素枚举类
 */
public enum  SafeCodeFactorType {
    /**
     * UNKNOWN is -1, so 0 has no constant of its own and decodes to UNKNOWN only through the
     * fallback.
     */
    UNKNOWN(-1,"未知"),
    LEARNING_CARD(3,"学习卡"),
    EVERY_DAY(1,"每日一学"),
    VIOLATING(2,"违法违规");

    private final int val;
    private final String sval;
    SafeCodeFactorType(int value, String strValue) {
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
     * Scan by code: 1 gives EVERY_DAY, 2 VIOLATING, 3 LEARNING_CARD, and 0 or 4 UNKNOWN.
     */
    public static SafeCodeFactorType getEnumForId(int id) {
        SafeCodeFactorType[] allEnums = SafeCodeFactorType.values();
        for(SafeCodeFactorType etmp:allEnums) {
            if(etmp.getValue() == id) {
                return etmp;
            }
        }

        return UNKNOWN;
    }

    /**
     * Exact text comparison, so a null argument returns UNKNOWN without throwing.
     */
    public static SafeCodeFactorType getEnumForString(String strValue) {
        SafeCodeFactorType[] allEnums = SafeCodeFactorType.values();
        for(SafeCodeFactorType etmp:allEnums) {
            if(etmp.getStrValue().equals(strValue)) {
                return etmp;
            }
        }

        return UNKNOWN;
    }
}
