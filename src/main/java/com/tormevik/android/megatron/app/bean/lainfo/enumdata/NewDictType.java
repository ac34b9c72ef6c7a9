/*
 * Maps a data-dictionary code to its Chinese name and back. Both lookups scan values() in
 * declaration order and fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

public enum NewDictType {

    UNKNOWN("","未知"),
    DRIVING_CLASS("kehufenlei","客户分类"),
    CUSTOMER_TYPE("kehuguanlianziduan","客户类型"),
    CONTRACT_TYPE("hetongleixing","合同类型"),
    ASSOCIATION_FILING_PERSONNEL_POSITION("xhbaryzw","协会备案人员职位");

    /**
     * 数据字典编码
     */
    private final String code;
    /**
     * 字典项中文名称
     */
    private final String name;

    NewDictType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public static NewDictType getEnumForCode(String code) {
        for (NewDictType eachEnum : values()) {
            // Codes are matched exactly and case-sensitively, so "kehufenlei" returns
            // DRIVING_CLASS but "KEHUFENLEI" returns UNKNOWN. A null code also returns UNKNOWN.
            if (eachEnum.getCode().equals(code)) {
                return eachEnum;
            }
        }
        return UNKNOWN;
    }

    public static NewDictType getEnumForName(String name) {
        for (NewDictType eachEnum : values()) {
            // The Chinese name is scanned the same way, so "合同类型" returns CONTRACT_TYPE.
            if (eachEnum.getName().equals(name)) {
                return eachEnum;
            }
        }
        return UNKNOWN;
    }
}
