/*
 * Enum of preset radii from 10 to 3000 metres, each with its integer metre value and a label, plus
 * UNKNOWN at -1. Lookups scan values() in declaration order and return UNKNOWN when nothing
 * matches.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public enum LineAddressEnclosure {
    UNKNOWN(-1, "未知"), METER_10(10,"10米"),
    METER_20(20,"20米"),
    METER_40(40,"40米"),
    METER_60(60, "60米"),
    METER_80(80,"80米"),
    METER_100(100, "100米"),
    METER_200(200, "200米"),
    METER_300(300, "300米"),
    METER_400(400, "400米"),
    METER_500(500,"500米"),
    METER_600(600, "600米"),
    METER_700(700,"700米"),
    METER_800(800, "800米"),
    METER_900(900, "900米"),
    METER_1000(1000, "1000米"),
    METER_2000(2000,"2000米"),
    METER_3000(3000, "3000米")
    ;

    private final int val;
    private final String sval;

    LineAddressEnclosure(int num, String string) {
        val = num;
        sval = string;
    }

    /**
     * Only the listed values match exactly: 200 gives METER_200, while 250 gives UNKNOWN rather
     * than the nearest radius, and -1 returns UNKNOWN itself.
     */
    public static LineAddressEnclosure getEnumForId(int i) {
        for (LineAddressEnclosure status : LineAddressEnclosure.values()) {
            if (status.getValue() == i) {
                return status;
            }
        }
        return UNKNOWN;
    }

    /**
     * Needs the exact label, including its unit suffix; a null argument matches nothing and yields
     * UNKNOWN.
     */
    public static LineAddressEnclosure getEnumForString(String status) {
        for (LineAddressEnclosure mStatus : LineAddressEnclosure.values()) {
            if (mStatus.getStrValue().equals(status)) {
                return mStatus;
            }
        }
        return UNKNOWN;
    }

    public String getStrValue() {
        return this.sval;
    }

    public int getValue() {
        return val;
    }
}
