/*
 * Enumerates the four route shapes, each with an int code from 0 to 3 and a display name, and
 * resolves either form back to a constant, with UNKNOWN as the fallback.
 */
package com.tormevik.android.megatron.app.bean.entindex;

public enum LineStyleType {
    UNKNOWN(0,"未知"),
    DIRECT_ACCESS_ROUTE(1,"直达线路"),
    MULTIPOINT_ROUTE(2,"多点线路"),
    LOOP_LINE_ROUTE(3,"环形线路");

    private int value;
    private String strValue;

    LineStyleType(int value,String strValue){
        this.value = value;
        this.strValue = strValue;
    }
    /**
     * 靠值获取枚举类型
     * @param value
     * @return
     */
    public static LineStyleType getEnumForValue(int value){
        // Linear scan over the four constants in declaration order; e.g. 2 returns
        // MULTIPOINT_ROUTE, while 7 or a negative value falls through to UNKNOWN.
        LineStyleType[] values = LineStyleType.values();
        for (LineStyleType lineStyleType : values) {
            if(lineStyleType.getValue() == value){
                return lineStyleType;
            }
        }
        return UNKNOWN;
    }

    /**
     * 根据字符串获取枚举
     * @param strValue
     * @return
     */
    public static LineStyleType getEnumForStrValue(String strValue){
        // Calls equals on each constant's own name, so a null argument never matches and returns
        // UNKNOWN instead of throwing.
        LineStyleType[] values = LineStyleType.values();
        for (LineStyleType lineStyleType : values) {
            if(lineStyleType.getStrValue().equals(strValue)){
                return lineStyleType;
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
     * Enum constants are single shared instances, so this setter and setValue change the name or
     * code for every user and for all later lookups.
     */
    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
