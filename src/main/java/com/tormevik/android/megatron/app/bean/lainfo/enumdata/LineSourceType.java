/*
 * Maps the origin of a frequently used line between a string code and a Chinese label. Both
 * lookups scan values() in order and fall back to Unknown when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 常用线路来源类型
 */
public enum LineSourceType {
    Unknown("0", "未知"),
    CreateTask("1", "创建任务(加为常用线路)"),
    AddLine("2", "添加常用线路");
    /**
     * id对应的字符串值
     */
    private final String val;
    /**
     * 中文值
     */
    private final String sval;

    LineSourceType(String value, String sVal) {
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
    public static LineSourceType getEnumForId(String id)
    {
        for (LineSourceType eachEnum : values())
        {
            // A null id is unequal to every code, so it returns Unknown, while "1" returns
            // CreateTask.
            if (eachEnum.getValue().equals(id))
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
    public static LineSourceType getEnumForString(String str) {
        for (LineSourceType eachEnum : values())
        {
            // The label must match character for character, including the bracketed text in
            // CreateTask's label.
            if (eachEnum.getStrValue().equals(str))
            {
                return eachEnum;
            }
        }
        return Unknown;
    }


}
