/*
 * Maps a GPS source between a string code such as "0" and a Chinese label, and can test whether a
 * code is the mobile source. Both lookups scan values() in declaration order and return the first
 * match.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * GPS发生源枚举
 */
public enum GpsSource {
    UNKNOW("-1", "未知"),
    MOBILE("0", "手机"),
    XINGRUAN("1", "星软"),
    OTHER("2", "其他");
    /**
     * id对应的字符串值
     */
    private final String val;
    /**
     * 中文值
     */
    private final String sval;

    GpsSource(String value, String sVal) {
        this.val = value;
        this.sval = sVal;
    }

    public String getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * 根据主键Id查找枚举对象
     * @param id 枚举类的id值
     * @return 枚举对象
     */
    public static GpsSource getEnumForId(String id)
    {
        // Codes are compared with String.equals, so a null or unmatched id such as "3" falls
        // through to UNKNOW instead of throwing.
        for (GpsSource eachEnum : values())
        {
            if (eachEnum.getValue().equals(id))
            {
                return eachEnum;
            }
        }
        return UNKNOW;
    }

    /**
     * 根据字符串名称查找枚举对象
     * @param str 枚举类的名称
     * @return 枚举对象
     */
    public static GpsSource getEnumForString(String str) {
        for (GpsSource eachEnum : values())
        {
            // The label must match exactly, so "手机 " with a trailing space returns UNKNOW.
            if (eachEnum.getStrValue().equals(str))
            {
                return eachEnum;
            }
        }
        return UNKNOW;
    }

    /**
     * 判断是否是手机发生源数据
     */
    public static boolean isMobileGpsSource(String id)
    {
        // Calling equals on the constant's code makes a null id give false instead of an
        // exception.
        if (MOBILE.val.equals(id))
        {
            return true;
        }
        return false;
    }
}
