/*
 * Enumerates person versus driver, each with an int code and label, plus lookups by code or label
 * that return ERROR when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.ladynamic;

public enum DriveType {
    ERROR(-1, "error"),
	PERSON(0, "人员"),
	DRIVE(1, "司机")
	;
    private final int val;

    private final String sval;

    private DriveType(int val,String sval){
        this.val = val;
        this.sval = sval;
    }

    public String getStrValue(){
        return this.sval;
    }
    public int getValue(){
        return this.val;
    }

    public static DriveType getEnumForId(int id){
        // Scans values() in declaration order, so getEnumForId(2) finds nothing and returns ERROR,
        // the same result as an explicit -1.
        for(DriveType type:values()){
            if(type.getValue() == id){
                return type;
            }
        }
        return ERROR;
    }

    public static DriveType getEnumForString(String strValue){

        for (DriveType type : values()) {
            if(type.getStrValue().equals(strValue)){
                return type;
            }
        }

        return ERROR;
    }
}
