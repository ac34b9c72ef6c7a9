/*
 * Ten plate colours, each pairing a string code with a display label. getEnumForId scans values()
 * in declaration order and returns the first entry whose code matches.
 */
package com.tormevik.android.common.resource.model;

/**
 * 可选的车牌颜色（编码按 JT/T 697.7 车牌颜色代码，与 {@link PlateColorNew} 一致）
 */
public enum PlateColor {

    BLUE("1", "蓝色"),
    YELLOW("2", "黄色"),
    BLACK("3", "黑色"),
    WHITE("4", "白色"),
    GREEN("5", "绿色"),
    AGRICULTURAL_YELLOW("91", "农黄色"),
    AGRICULTURAL_GREEN("92", "农绿色"),
    KELLY("93", "黄绿色"),
    GRADIENT_GREEN("94", "渐变绿"),
    OTHER("9", "其他");

    private final String val;
    private final String sval;

    PlateColor(String val, String sval) {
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
    public static PlateColor getEnumForId(String id) {
        for (PlateColor color : values()) {
            // color.val is never null, so a null id fails equals for every entry and falls through
            // to OTHER. Examples: "93" returns KELLY, "91" returns AGRICULTURAL_YELLOW, and "7"
            // returns OTHER.
            if (color.val.equals(id)) {
                return color;
            }
        }
        return OTHER;
    }
}
