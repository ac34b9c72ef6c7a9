/*
 * Enumerates the date-range choices for a filter, each carrying a numeric code and a display
 * label, with lookups that map either one back to its constant.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 首页日期筛选类型
 */
public enum IndexDateFilterType {
    UNKNOWN(0, "未知"),
    LAST_WEEK(1, "近一周"),
    LAST_MONTH(2, "近一月"),
    LAST_THREE_MONTH(3, "近三月"),
    LAST_HALF_YEAR(4, "近半年"),
    LAST_YEAR(5, "近一年");

    private final int val;
    private final String sval;

    IndexDateFilterType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * 根据ID，获取对应的枚举值类型
     */
    public static IndexDateFilterType getEnumForId(int id) {
        // Linear scan over all six constants; an id with no match, for example 7, falls through to
        // UNKNOWN rather than null, and 0 also gives UNKNOWN.
        for (IndexDateFilterType type : IndexDateFilterType.values()) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return IndexDateFilterType.UNKNOWN;
    }

    /**
     * 根据字符串，获取对应的枚举值类型
     */
    public static IndexDateFilterType getEnumForString(String str) {
        for (IndexDateFilterType type : IndexDateFilterType.values()) {
            // Calls equals on the constant's label, so a null str never matches and returns
            // UNKNOWN; matching is exact and case-sensitive.
            if (type.getStrValue().equals(str)) {
                return type;
            }
        }
        return IndexDateFilterType.UNKNOWN;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
