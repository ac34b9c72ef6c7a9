/*
 * Maps a daily study status between its int code and its display label, with UNKNOWN returned for
 * any code or label that matches no constant.
 */
package com.tormevik.android.megatron.app.bean.safe;

public enum EveryDayStatus {
    UNKNOWN(-1,"未知"),
    HAVE(1,"已学"),
    Not(2,"未学")
    ;

    private final int val;
    private final String sval;

    private EveryDayStatus(int val, String sval){
        this.val = val;
        this.sval = sval;
    }

    public String getStrValue(){
        return this.sval;
    }

    public int getValue(){
        return this.val;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code equals id; 2 gives
     * Not, 0 gives UNKNOWN by fallback, and -1 gives UNKNOWN by direct match.
     */
    public static EveryDayStatus getEnumForId(int id) {
        for (EveryDayStatus type : values()) {
            if(type.getValue() == id){
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Needs an exact, case-sensitive label match; a null id returns UNKNOWN because
     * String.equals(null) is false.
     */
    public static EveryDayStatus getEnumForString(String id) {
        for (EveryDayStatus type : values()) {
            if(type.getStrValue().equals(id)){
                return type;
            }
        }
        return UNKNOWN;
    }
}
