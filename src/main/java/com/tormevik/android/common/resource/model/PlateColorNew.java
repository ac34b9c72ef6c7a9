/*
 * Five-entry subset of PlateColor with the same codes and labels, and the same lookup over a
 * smaller range. A code such as "3", which PlateColor maps to BLACK, falls through to OTHER here.
 */
package com.tormevik.android.common.resource.model;

/**
 * 车牌颜色（编码按 JT/T 697.7 车牌颜色代码），用于显示已有车辆的车牌颜色
 */
public enum PlateColorNew {

    BLUE("1", "蓝色"),
    YELLOW("2", "黄色"),
    GREEN("5", "绿色"),
    KELLY("93", "黄绿色"),
    OTHER("9", "其他");

    private final String val;
    private final String sval;

    PlateColorNew(String val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public String getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * 按编码查找，空值或未列出的编码为 OTHER
     */
    public static PlateColorNew getEnumForId(String id) {
        for (PlateColorNew color : values()) {
            if (color.val.equals(id)) {
                return color;
            }
        }
        return OTHER;
    }
}
