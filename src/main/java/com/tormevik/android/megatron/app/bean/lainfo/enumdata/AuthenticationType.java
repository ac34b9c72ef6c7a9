/*
 * Maps authentication kinds (unknown, person, enterprise) to int codes and Chinese labels. Lookup
 * by either value scans values() in declaration order and returns UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

public enum AuthenticationType {
    UNKNOWN(0,"未知"),
    PERSON(1, "个人认证"),
    ENT(2, "企业认证");

    /**
     * These fields are not final, though nothing in this enum reassigns them after construction.
     */
    private int val;
    private String sval;
    private AuthenticationType(int action,String sval) {
        this.val = action;
        this.sval = sval;
    }

    public static AuthenticationType getEnumForId(int type){
        for (AuthenticationType at : AuthenticationType.values()) {
            if (at.getValue() == type) {
                return at;
            }
        }
        return UNKNOWN;
    }

    /**
     * A null label yields UNKNOWN, because each stored label is non-null and equals(null) is
     * false.
     */
    public static AuthenticationType getEnumForString(String type){
        for (AuthenticationType at : AuthenticationType.values()) {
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
