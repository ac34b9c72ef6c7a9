/*
 * Three rank member kinds, each pairing an int code with a label; both static lookups scan
 * values() in declaration order and return UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.driver;

public enum CarRankObjectType {

    UNKNOWN(0, "未知"), // 未知
    DRIVER(1, "司机"), // 司机
    CAR(2, "车辆"); // 车辆

    private final String sval;
    private final int val;

    CarRankObjectType(int value, String sval) {
        this.val = value;
        this.sval = sval;
    }

    /**
     * Example: 2 gives CAR, while 0 and an unmatched id such as 7 both give UNKNOWN, so callers
     * cannot tell these apart.
     */
    public static CarRankObjectType getEnumForId(int id) {
        for (CarRankObjectType type : CarRankObjectType.values()) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public static CarRankObjectType getEnumForString(String strValue) {
        for (CarRankObjectType type : CarRankObjectType.values()) {
            // equals is called on the label, so a null argument simply fails to match and yields
            // UNKNOWN instead of throwing.
            if (type.getStrValue().equals(strValue)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public String getStrValue() {
        return this.sval;
    }

    public int getValue() {
        return this.val;
    }
}
