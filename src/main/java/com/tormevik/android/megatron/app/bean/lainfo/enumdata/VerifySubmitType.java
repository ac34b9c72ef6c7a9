/*
 * Kinds of verification submission, audit or claim, with codes 1 and 2 plus UNKNOWN at 0, each
 * tied to a Chinese label. Lookup by code or label scans values() and returns UNKNOWN when nothing
 * matches.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

public enum VerifySubmitType {
    UNKNOWN(0,"未知"),
    AUDIT(1, "认证"),
    CLAIM(2, "认领");

    private final int val;
    private final String sval;
    private VerifySubmitType(int action,String sval) {
        this.val = action;
        this.sval = sval;
    }

    public static VerifySubmitType getEnumForId(int type){
        for (VerifySubmitType at : VerifySubmitType.values()) {
            if (at.getValue() == type) {
                return at;
            }
        }
        return UNKNOWN;
    }

    /**
     * A null argument returns UNKNOWN, since equals(null) is false.
     */
    public static VerifySubmitType getEnumForString(String type){
        for (VerifySubmitType at : VerifySubmitType.values()) {
            if (at.getStrValue().equals(type)) {
                return at;
            }
        }
        return UNKNOWN;
    }
    public String getStrValue(){
        return sval;
    }
    public int getValue() {
        return val;
    }
}
