/*
 * Maps string alarm codes to constants that each also carry a display label. Both static lookups
 * scan values() in declaration order and fall back to UNKNOWN, so they never return null.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public enum BehaviorAlarmBadType {
    UNKNOWN("", "未知"),
    BI_YAN("ADASBiYan", "闭眼"),
    CHOU_YAN("ADASChouYan", "抽烟"),
    DA_HA_QI("ADASDaHaQian", "打哈欠"),
    JIE_DA_DIAN_HUA("ADASDaShouJi", "接打电话"),
    PI_LAO_JIA_SHI("ADASPiLaoJiaShi", "疲劳驾驶"),
    CHAO_SHI_JIA_SHI("DSMChaoShiJiaShi", "超时驾驶");

    private final String sval;
    private final String val;

    private BehaviorAlarmBadType(String value, String strValue) {
        this.val = value;
        this.sval = strValue;
    }

    /**
     * The match is exact and case-sensitive: "ADASChouYan" returns CHOU_YAN, while "adaschouyan"
     * or null returns UNKNOWN because String.equals is false for both.
     */
    public static BehaviorAlarmBadType getEnumForId(String id) {
        for (BehaviorAlarmBadType v : values()) {
            if (v.getValue().equals(id)) {
                return v;
            }
        }
        return UNKNOWN;
    }

    /**
     * Same scan, but against each constant's label; every call walks a fresh copy of the values()
     * array.
     */
    public static BehaviorAlarmBadType getEnumForString(String value) {
        for (BehaviorAlarmBadType v : values()) {
            if (v.getStrValue().equals(value)) {
                return v;
            }
        }
        return UNKNOWN;
    }

    public String getStrValue() {
        return this.sval;
    }

    public String getValue() {
        return this.val;
    }
}
