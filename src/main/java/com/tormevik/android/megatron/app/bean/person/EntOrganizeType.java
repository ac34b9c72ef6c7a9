/*
 * Maps organization member kinds to a code and a label, with Unknown as the fallback for either
 * lookup.
 */
package com.tormevik.android.megatron.app.bean.person;

/**
 * 组织机构子类型枚举
 */
public enum EntOrganizeType {
    /**
     * 未知
     */
    Unknown("0", "未知"),

    /**
     * 司机
     */
    Driver("1", "司机"),

    /**
     * 企业人员
     */
    EntPerson("2", "企业人员"),

    /**
     * 设备
     */
    Terminal("3", "设备");

    private final String val;
    private final String sval;

    private EntOrganizeType(String val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Scans values() in declaration order and calls equals on the constant's code, so a null id
     * returns Unknown without throwing; for example "3" gives Terminal and "9" gives Unknown.
     */
    public static EntOrganizeType getEnumForId(String id) {
        for (EntOrganizeType vo : EntOrganizeType.values()) {
            if (vo.getValue().equals(id)) {
                return vo;
            }
        }
        return Unknown;
    }

    public static EntOrganizeType getEnumForString(String str) {
        for (EntOrganizeType vo : EntOrganizeType.values()) {
            if (vo.getStrValue().equals(str)) {
                return vo;
            }
        }
        return Unknown;
    }

    public String getStrValue() {
        return sval;
    }

    public String getValue() {
        return val;
    }

}
