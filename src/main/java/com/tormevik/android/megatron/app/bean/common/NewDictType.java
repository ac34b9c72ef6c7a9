/*
 * Lists dictionary categories, each with a code and a Chinese display name. Lookups by either
 * field fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.common;

/**
 * 字典子项
 */
public enum NewDictType {
    UNKNOWN("", "未知"),

    DRIVING_CLASS("kehufenlei", "客户分类"),

    CUSTOMER_TYPE("kehuguanlianziduan", "客户类型"),

    CONTRACT_TYPE("hetongleixing", "合同类型"),

    ASSOCIATION_FILING_PERSONNEL_POSITION("xhbaryzw", "协会备案人员职位");

    private final String code;

    private final String name;

    NewDictType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Exact, case-sensitive match on the code. A null or unmatched code returns UNKNOWN.
     */
    public static NewDictType getEnumForCode(String code) {
        for (NewDictType type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return NewDictType.UNKNOWN;
    }

    public static NewDictType getEnumForName(String name) {
        for (NewDictType type : values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return NewDictType.UNKNOWN;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the display label, not Enum.name(). For example, CONTRACT_TYPE gives its Chinese
     * label rather than "CONTRACT_TYPE".
     */
    public String getName() {
        return name;
    }
}
