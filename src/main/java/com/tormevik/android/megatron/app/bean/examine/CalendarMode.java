/*
 * Pairs each calendar mode code with a statistics table column count and a title. The codes do not
 * follow declaration order; DAY_MODE comes first with code 4.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 日历模式
 *  1月度  2季度  3年度  4日度  5周
 */
public enum CalendarMode {

    DAY_MODE(4,7,"日度考核"),
    WEEK_MODE(5,6,"周考核"),
    MONTH_MODE(1, 6 ,"月度考核"),
    QUARTER_MODE(2, 4 ,"季度考核"),
    YEAR_MODE(3, 4 ,"年度考核");

    private final int mode;//日历模式
    private final int column;//统计表格列数
    private final String title;

    private CalendarMode(int mode , int column,String title) {
        this.mode = mode;
        this.column = column;
        this.title = title;
    }

    public static CalendarMode getEnumForMode(int id) {
        for (CalendarMode it : values()) {
            if (it.getMode() == id) {
                return it;
            }
        }
        // Unknown codes fall back to MONTH_MODE rather than null, e.g. 0 or 6 both give MONTH_MODE
        // with 6 columns.
        return MONTH_MODE;
    }

    public int getMode() {
        return mode;
    }

    public String getTitle() {
        return title;
    }

    public int getColumn() {
        return column;
    }
}
