/*
 * Maps the int codes and display labels of the ways a duty change was handled to constants, with
 * lookups in both directions that fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public enum OnOffDutyHandleType {
    UNKNOWN(0, "未知"),
    /**
     * 人脸设备
     */
    TYPE_FACE(1, "人脸设备"),
    /**
     * 插卡设备
     */
    TYPE_CARD(2, "插卡设备"),
    /**
     * 扫码
     */
    TYPE_QR(3, "扫码"),
    /**
     * 删除司机
     */
    TYPE_DELETE_DRIVER(4, "删除司机"),
    /**
     * 删除车辆
     */
    TYPE_DELETE_CAR(5,"删除车辆"),
    /**
     * 司机退出
     */
    TYPE_QUIT_DRIVER(6,"司机退出"),
    /**
     * 被他人顶岗
     */
    TYPE_FORCE(7, "被他人顶岗"),
    /**
     * 系统
     */
    TYPE_XR_SYSTEM(8, "系统");

    private final int val;
    private final String sval;

    private OnOffDutyHandleType(int iv, String sv) {
        val = iv;
        sval = sv;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }


    /**
     * Scans values() in declaration order and returns the first code match; 0 and any unlisted
     * code, such as 9, give UNKNOWN.
     */
    public static OnOffDutyHandleType getEnumForId(int value) {
        for (OnOffDutyHandleType e : values())
            if (e.getValue() == value) return e;
        return UNKNOWN;
    }

    /**
     * Exact, case-sensitive label match; a null argument also yields UNKNOWN because equals(null)
     * is false.
     */
    public static OnOffDutyHandleType getEnumForString(String value) {
        for (OnOffDutyHandleType e : values())
            if (e.getStrValue().equals(value)) return e;
        return UNKNOWN;
    }
}
