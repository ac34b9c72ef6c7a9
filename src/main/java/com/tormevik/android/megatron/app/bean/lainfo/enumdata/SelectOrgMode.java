/*
 * Maps the organisation selection mode, single or multiple, between an integer id and a Chinese
 * label. Both lookups scan values() in order and return Unknown when no constant matches.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 选择机构模式
 */
public enum SelectOrgMode {
    Unknown(0, "未知"),
    Single(1, "单选"),
    More(2, "多选");
    /**
     * id值
     */
    private final int val;
    /**
     * 中文值
     */
    private final String sval;

    SelectOrgMode(int value, String sVal) {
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
    public static SelectOrgMode getEnumForId(int id)
    {
        for (SelectOrgMode eachEnum : values())
        {
            // Any id outside 0 to 2, such as -1, returns Unknown, and 2 returns More.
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
    public static SelectOrgMode getEnumForString(String str) {
        for (SelectOrgMode eachEnum : values())
        {
            // A null or unmatched label falls through to Unknown.
            if (eachEnum.getStrValue().equals(str))
            {
                return eachEnum;
            }
        }
        return Unknown;
    }
}
