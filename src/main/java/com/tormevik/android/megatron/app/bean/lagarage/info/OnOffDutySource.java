/*
 * Maps the int codes and labels of where a duty change came from to constants, with lookups that
 * fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public enum OnOffDutySource {
    UNKNOWN(0, "未知"),
    /**
     * 人脸设备
     */
    SOURCE_FACE(1, "人脸设备"),
    /**
     * 插卡设备
     */
    SOURCE_CARD(2, "插卡设备"),
    /**
     * 扫码
     */
    SOURCE_QR(3, "云司机APP"),
    /**
     * 系统
     */
    SOURCE_XR_SYSTEM(4, "系统");


    private final int val;
    private final String sval;

    private OnOffDutySource(int iv, String sv) {
        val = iv;
        sval = sv;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }


    public static OnOffDutySource getEnumForId(int value) {
        for (OnOffDutySource e : values())
            if (e.getValue() == value) return e;
        return UNKNOWN;
    }

    /**
     * Label lookup is exact; SOURCE_QR's label differs from OnOffDutyHandleType.TYPE_QR's, and the
     * system code is 4 here but 8 there, so codes and labels do not carry over between the two
     * enums.
     */
    public static OnOffDutySource getEnumForString(String value) {
        for (OnOffDutySource e : values())
            if (e.getStrValue().equals(value)) return e;
        return UNKNOWN;
    }
}
