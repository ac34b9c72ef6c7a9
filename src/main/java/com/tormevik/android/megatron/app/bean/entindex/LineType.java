/*
 * Pairs each line type with an int code and a display label. The codes differ from ordinal():
 * RETURN_LINE gives getValue() 2 but ordinal 1.
 */
package com.tormevik.android.megatron.app.bean.entindex;

/**
 * 线路类型
 */
public enum LineType {
    SINGLE_LINE(1, "单程"),
    RETURN_LINE(2, "往返");

    private final int val;
    private final String sval;

    LineType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }
}
