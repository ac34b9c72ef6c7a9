/*
 * Maps a map display type between an integer id and a Chinese label, and both lookups return
 * Unknown when no constant matches.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 可选的地图类型
 */
public enum MapType {
    Unknown(0, "未知"),
    MAP_TYPE_NORMAL(1, "普通地图"),
    MAP_TYPE_SATELLITE(2, "卫星地图");
    /**
     * id值
     */
    private final int val;
    /**
     * 中文值
     */
    private final String sval;

    MapType(int value, String sVal) {
        this.val = value;
        this.sval = sVal;
    }

    public int getValue() {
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
    public static MapType getEnumForId(int id)
    {
        for (MapType eachEnum : values())
        {
            // Ids are compared as primitives, so any int other than 0, 1 or 2, such as 3, returns
            // Unknown. An id of 0 returns Unknown through its own match.
            if (eachEnum.getValue() == id)
            {
                return eachEnum;
            }
        }
        return Unknown;
    }

    /**
     * 根据字符串名称查找枚举对象
     * @param str 枚举类的名称
     * @return 枚举对象
     */
    public static MapType getEnumForString(String str) {
        for (MapType eachEnum : values())
        {
            // A null str is unequal to every label and returns Unknown.
            if (eachEnum.getStrValue().equals(str))
            {
                return eachEnum;
            }
        }
        return Unknown;
    }
}
