/*
 * Person-or-enterprise type codes with Chinese labels. Lookups by code or by label fall back to
 * Unknown.
 */
package com.tormevik.android.megatron.app.bean.bill;

public enum EntOauthType {
    Unknown(0,"未知"),
    PERSON(1,"个人"),
    ENT(2,"企业");


    private final int val;
    private final String sval;

    EntOauthType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public String getStrValue(){
        return this.sval;
    }

    public int getValue(){
        return this.val;
    }

    public static EntOauthType getEnumForId(int id) {
        for (EntOauthType type : values()) {
            if (type.getValue() == id)
                return type;
        }
        return EntOauthType.Unknown;
    }

    public static EntOauthType getEnumForString(String strValue) {
        for (EntOauthType type : values()) {
            if (type.getStrValue().equals(strValue))
                return type;
        }
        return EntOauthType.Unknown;
    }


    /**
     * Returns true when any listed constant carries the given code: in(2, PERSON, ENT) is true and
     * in(0, PERSON, ENT) is false. With no constants listed, it returns false.
     */
    public static boolean in(int value ,EntOauthType...range){
        for (EntOauthType type : range){
            if (type.getValue()==value){
                return true;
            }
        }
        return false;
    }

}
