/*
 * Names the kinds of change (add, drop, clear) with fixed int codes and Chinese labels, and maps a
 * code or a label back to a constant through linear lookups that fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

/**
 * 增加或减少的枚举
 */
public enum AddOrDropType {

	UNKNOWN(0, "未知"),
    ADD(1, "增加"),
    DROP(2, "减少"),
    CLEAR(3, "清除");

    private final int val;
    private final String sval;

    AddOrDropType(int val, String sval){
        this.val = val;
        this.sval = sval;
    }

    public int getValue(){
        return this.val;
    }

    public String getStrValue(){
        return this.sval;
    }

    /**
     * Scans values() in declaration order for a matching code. Any code outside 0–3, for example
     * 7, yields UNKNOWN. So does 0 itself, so a caller cannot tell a miss from a real UNKNOWN.
     */
    public static AddOrDropType getEnumForId(int i){
        for(AddOrDropType enumObj : AddOrDropType.values()){
            if (enumObj.getValue() == i){
                return enumObj;
            }
        }
        return AddOrDropType.UNKNOWN;
    }

    /**
     * Calls equals on each constant's non-null label, so a null or unlisted input returns UNKNOWN
     * instead of throwing.
     */
    public static AddOrDropType getEnumForString(String str){
        for(AddOrDropType enumObj : AddOrDropType.values()){
            if (enumObj.getStrValue().equals(str)){
                return enumObj;
            }
        }
        return AddOrDropType.UNKNOWN;
    }
}
