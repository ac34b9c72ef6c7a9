/*
 * Maps the scope of a vehicle-information update between an integer id and a Chinese label. There
 * is no unknown constant, so both lookups fall back to All.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 更新车辆信息的作用范围
 */
public enum UpdateCarScope {
    All(1, "全部"),
    GARAGE(2, "车库列表"),
    CAR_DETAILS(3, "车辆详情");

    /**
     * id值
     */
    private final int val;
    /**
     * 中文值
     */
    private final String sval;

    UpdateCarScope(int value, String sval) {
        this.val = value;
        this.sval = sval;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * 根据主键Id查找枚举对象
     *
     * @param id 枚举类的id值
     * @return 枚举对象
     */
    public static UpdateCarScope getEnumForId(int id) {
        for (UpdateCarScope u : values()) {
            // An unmatched id such as 0 or 4 returns All, so the result looks the same as for an
            // explicit id of 1.
            if (u.getValue() == id) {
                return u;
            }
        }
        return All;
    }

    /**
     * 根据字符串名称查找枚举对象
     *
     * @param str 枚举类的名称
     * @return 枚举对象
     */
    public static UpdateCarScope getEnumForString(String str) {
        for (UpdateCarScope u : values()) {
            // A null or unmatched label also returns All.
            if (u.getStrValue().equals(str)) {
                return u;
            }
        }
        return All;
    }
}
