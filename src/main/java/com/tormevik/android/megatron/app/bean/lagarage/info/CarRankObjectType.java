/*
 * Enum mapping integer codes and display labels to the kind of object in a vehicle team. Its
 * reverse lookups scan every member in declaration order and fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public enum CarRankObjectType {
    UNKNOWN(0, "未知"), DRIVER(1,"司机"),CAR(2,"车辆");

    private final int val;
    private final String sval;

    CarRankObjectType(int num, String string) {
        val = num;
        sval = string;
    }

    public static CarRankObjectType getEnumForId(int i) {
        for (CarRankObjectType member : CarRankObjectType.values()) {
            if (member.getValue() == i) {
                return member;
            }
        }
        return UNKNOWN;
    }

    /**
     * Labels must match exactly through equals; a null or unlisted string yields UNKNOWN.
     */
    public static CarRankObjectType getEnumForString(String status) {
        for (CarRankObjectType member : CarRankObjectType.values()) {
            if (member.getStrValue().equals(status)) {
                return member;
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
