/*
 * Maps vehicle exception types between an integer code and a Chinese label. Both static lookups
 * scan values() in declaration order and fall back to ALL, so an unmatched input cannot be told
 * apart from a real ALL match.
 */
package com.tormevik.android.megatron.app.bean.car;

/**
 * 车辆异常类型
 */
public enum CarExceptionType {
    ALL(0, "全部"),
    REPAIR(1, "报修");

    private final int val;
    private final String sval;

    CarExceptionType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    //按值查找，找不到时返回ALL
    public static CarExceptionType getEnumForId(int id) {
        CarExceptionType[] enums = values();
        for (CarExceptionType type : enums) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return ALL;
    }

    //按名称查找，找不到时返回ALL
    public static CarExceptionType getEnumForString(String s) {
        CarExceptionType[] enums = values();
        for (CarExceptionType type : enums) {
            // The comparison is exact. A null s never matches because equals(null) is false, so
            // null yields ALL.
            if (type.getStrValue().equals(s)) {
                return type;
            }
        }
        return ALL;
    }
}
