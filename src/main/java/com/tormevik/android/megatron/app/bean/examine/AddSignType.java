/*
 * Maps two add-sign positions to int codes 1 and 2 with display labels. Both lookups fall back to
 * UNKNOWN (-1).
 */
package com.tormevik.android.megatron.app.bean.examine;

public enum AddSignType {

    UNKNOWN(-1, "未知"),
    IN_ME_BEFORE(1, "在我之前"),
    IN_ME_AFTER(2, "在我之后");

    private final int val;
    private final String sval;

    private AddSignType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Scans values() in order, e.g. id 2 returns IN_ME_AFTER, while 0 gives UNKNOWN.
     */
    public static AddSignType getEnumForId(int id) {
        for (AddSignType it : values()) {
            if (it.getValue() == id) {
                return it;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches with equals on each label, so a null value matches nothing and returns UNKNOWN
     * instead of throwing.
     */
    public static AddSignType getEnumForString(String value) {
        for (AddSignType it : values()) {
            if (it.getStrValue().equals(value)) {
                return it;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

}
