/*
 * Maps the numeric colour codes of approval forms to a Chinese label and a "#RRGGBB" hex string.
 * UNKNOWN is the fallback for any code outside 1 to 20.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 审批单颜色类型枚举
 */
public enum ExamineColorType {
    UNKNOWN(-1, "未知", "#333333"),
    ORANGE(1, "橙色", "#F47920"),
    BLUE(2, "蓝色", "#145B7D"),
    RED(3, "红色", "#D71345"),
    VIOLET(4, "紫色", "#8552A1"),
    GREEN(5, "绿色", "#45B97C"),
    YELLOW(6, "黄色", "#FFD400"),
    CYAN(7, "青色", "#009AD6"),
    PEACH(8, "桃色", "#F58F98"),
    GOLDEN(9, "金色", "#CD7F32"),
    BROWNNESS(10, "褐色", "#843900"),
    GRAYISH(11, "浅灰色", "#A8A8A8"),
    LIGHT_GREY(12, "亮灰色", "#CDCDCD"),
    LAUREL_GREEN(13, "浅绿色", "#84BF96"),
    OCEAN_BLUE(14, "海蓝色", "#23238E"),
    GLOSSY_STONE_COLOR(15, "琉璃色", "#2A5CAA"),
    ORANGERED(16, "橘红色", "#FF2400"),
    SKY_BLUE(17, "天蓝色", "#3299CC"),
    GRAPE_PURPLE(18, "葡萄紫", "#472D56"),
    DARK_GREEN(19, "墨绿色", "#008080"),
    RED_VIOLET(20, "紫红色", "#CC3299");

    private final int val;
    private final String sval;
    private final String color;

    ExamineColorType(int val, String sval, String color) {
        this.val = val;
        this.sval = sval;
        this.color = color;
    }

    /**
     * Scans values() in declaration order and returns the constant whose code equals id. The codes
     * are unique, so at most one matches. For example, 3 gives RED with "#D71345", while 0 or 21
     * falls through to UNKNOWN and its "#333333".
     */
    public static ExamineColorType getEnumForId(int id) {
        for (ExamineColorType e : ExamineColorType.values()) {
            if (e.getValue() == id) {
                return e;
            }
        }
        return UNKNOWN;
    }

    public String getColor() {
        return color;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
