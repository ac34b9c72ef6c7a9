/*
 * Reminder kinds, each with a numeric code, a display name and a sort rank. Lookups by code or by
 * name return UNKNOWN when no constant matches.
 */
package com.tormevik.android.megatron.app.bean.lamain;

/**
 * <p/>
 * 首页提醒类型
 */
public enum HomePageRemindType {

    /**
     * UNKNOWN has code 0 and rank 0, so getEnumForId(0) returns it through a direct match, not
     * only as the fallback.
     */
    UNKNOWN(0, "未知",0),
    /**
     * 车辆年检
     */
    CAR_INSPECTION(1, "车辆年检",3),

    /**
     * 车辆保险
     */
    CAR_INSURANCE(2, "车辆保险",2),

    /**
     * 车辆保养
     */
    CAR_MAINTAIN(3, "车辆保养",4),

    /**
     * 车辆资料
     */
    CAR_INFORMATION(4, "车辆资料",1),

    /**
     * 司机驾驶证
     */
    DRIVING_LICENCE(5, "司机驾驶证",5);

    /**
     * 标识
     */
    private final int val;

    /**
     * 类型名称
     */
    private final String sval;

    /**
     * 类型排序
     */
    private final int sort;

    HomePageRemindType(int val, String s,int srt) {
        this.val = val;
        this.sval = s;
        this.sort = srt;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches; for
     * example, 4 gives CAR_INFORMATION, while 9 gives UNKNOWN.
     */
    public static HomePageRemindType getEnumForId(int id) {
        HomePageRemindType[] lt = values();
        for (HomePageRemindType t : lt) {
            if (t.getValue() == id) {
                return t;
            }
        }
        return UNKNOWN;
    }

    public static HomePageRemindType getEnumForString(String sval) {
        HomePageRemindType[] lt = values();
        for (HomePageRemindType t : lt) {
            // equals is called on the constant's name with sval as the argument, so a null sval
            // matches nothing and returns UNKNOWN instead of throwing.
            if (t.getStrValue().equals(sval)) {
                return t;
            }
        }
        return UNKNOWN;
    }

    /**
     * Rank differs from code: sorting by it puts UNKNOWN first, then the codes in the order 4, 2,
     * 1, 3, 5.
     */
    public int getSort() {
        return sort;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
