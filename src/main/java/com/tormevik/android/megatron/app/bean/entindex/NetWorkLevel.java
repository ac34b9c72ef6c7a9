/*
 * Enumerates levels 1 to 5 plus UNKNOWN at 0, each with an int code and a display name, and looks
 * up a constant by either form, returning UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.entindex;

public enum NetWorkLevel {
    UNKNOWN(0,"未知"),
    FIRST_LEVEL(1,"一级网点"),
    SECOND_LEVEL(2,"二级网点"),
    THIRD_LEVEL(3,"三级网点"),
    FORTH_LEVEL(4,"四级网点"),
    FIFTH_LEVEL(5,"五级网点");

    private int value;
    private String strValue;

    NetWorkLevel(int value,String strValue){
        this.value = value;
        this.strValue = strValue;
    }

    /**
     * 通过id获取枚举
     * @param val
     * @return
     */
    public static NetWorkLevel getEnumForId(int val){
        // Scans all six constants in declaration order; 3 gives THIRD_LEVEL, while 6 or 0 both
        // give UNKNOWN.
        NetWorkLevel[] values = NetWorkLevel.values();

        for (NetWorkLevel netWorkLevel : values) {
            if(netWorkLevel.getValue()==val){
                return netWorkLevel;
            }
        }

        return UNKNOWN;
    }

    /**
     * Exact, case-sensitive match on the display name; null or a string with extra spaces finds
     * nothing and yields UNKNOWN.
     */
    public static NetWorkLevel getEnumForStr(String strVal){
        NetWorkLevel[] values = NetWorkLevel.values();

        for (NetWorkLevel netWorkLevel : values) {
            if(netWorkLevel.getStrValue().equals(strVal)){
                return netWorkLevel;
            }
        }

        return UNKNOWN;
    }


    public String getStrValue() {
        return strValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * Mutates the shared constant, so a new name or code set here changes what both lookups match
     * for the rest of the process.
     */
    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
