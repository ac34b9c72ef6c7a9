/*
 * Maps the vehicle cooperation codes 51, 52 and 55 and their labels to constants, with UNKNOWN (0)
 * for anything else.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 车合作类型
 */
public enum CarCoopType {

    UNKNOWN(0, "未知")
    ,SelfCar(51, "自有运力")
    , FriendCar(52, "外协运力")
    ,AffiliationCar(55,"挂靠运力");

    private final int val;
    private final String sval;

    CarCoopType(int val, String sval){
        this.val = val;
        this.sval = sval;
    }

    /**
     * Returns the first constant whose code equals id; codes such as 53 or 54 match nothing here
     * and give UNKNOWN.
     */
    public static CarCoopType getEnumForId(int id) {
        CarCoopType type = UNKNOWN;
        CarCoopType[] items = CarCoopType.values();
        for (int i = 0; i < items.length; i++) {
            if (items[i].getValue() == id) {
                type = items[i];
                break;
            }
        }
        return type;
    }

    /**
     * Matches labels exactly with equals, so null or an unlisted label returns UNKNOWN.
     */
    public static CarCoopType getEnumForString(String sval) {
        CarCoopType type = UNKNOWN;
        CarCoopType[] items = CarCoopType.values();
        for (int i = 0; i < items.length; i++) {
            if (items[i].getStrValue().equals(sval)) {
                type = items[i];
                break;
            }
        }
        return type;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
