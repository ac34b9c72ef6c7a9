/*
 * Maps the two arithmetic signs to codes 1 and 2 with UNKNOWN (0) as fallback, and adds membership
 * checks by code or by constant.
 */
package com.tormevik.android.megatron.app.bean.examine;

public enum ComputationSymbolType {

    UNKNOWN(0, "未知"),
    ADDITION_SIGN(1, "＋"),
    /**
     * Java allows the trailing comma before the semicolon; it adds no constant.
     */
    SUBTRACTION_SIGN(2, "－"),;

    private final int val;
    private final String sval;

    private ComputationSymbolType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public static ComputationSymbolType getEnumForId(int id) {
        for (ComputationSymbolType it : values()) {
            if (it.getValue() == id) {
                return it;
            }
        }
        return UNKNOWN;
    }

    /**
     * Labels are full-width plus and minus characters, so ASCII "+" or "-" matches nothing and
     * returns UNKNOWN.
     */
    public static ComputationSymbolType getEnumForString(String value) {
        for (ComputationSymbolType it : values()) {
            if (it.getStrValue().equals(value)) {
                return it;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns true if any given constant has this code, e.g. in(2, ADDITION_SIGN,
     * SUBTRACTION_SIGN); with no constants it returns false.
     */
    public static boolean in(int id, ComputationSymbolType... types) {
        for (ComputationSymbolType it : types) {
            if (it.getValue() == id) {
                return true;
            }
        }
        return false;
    }

    public static boolean in(ComputationSymbolType type, ComputationSymbolType... types) {
        for (ComputationSymbolType it : types) {
            if (it == type) {
                return true;
            }
        }
        return false;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

}
