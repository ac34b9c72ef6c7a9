/*
 * Pairs numeric codes with text labels for items to complete. It supports lookup in both
 * directions, and either lookup falls back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.flutter;

/**
 * 个人首页处理完善事件
 *
 */
public enum IndexPerfectType {
    UNKNOWN(-1, "未知"),
    DrivingLicense(1, "驾驶证"),
    SafetyTrain(2, "司机安全培训"),
    SafetyDrive(3, "司机安全驾驶"),
    PerfecCar(4, "完善车辆基本资料信息"),
    Insure(5, "机动车保险"),
    VehicleInspection(6, "车辆年检"),
    VehicleMaintenance(7, "车辆保养"),
    CarSafetyDrive(8, "司机安全驾驶");
    private final int val;

    private final String sval;



    private IndexPerfectType(int val,String sval) {
        this.val = val;
        this.sval = sval;
    }


    /**
     * Returns the first constant whose code equals val. For example, 4 gives PerfecCar and 9 gives
     * UNKNOWN.
     */
    public static IndexPerfectType getEnumForId(int val) {
        for (IndexPerfectType c : values()) {
            if (c.getValue() == val) {
                return c;
            }
        }
        return UNKNOWN;
    }

    /**
     * Compares labels in declaration order. SafetyDrive and CarSafetyDrive share the same label,
     * so that text always returns SafetyDrive.
     */
    public static IndexPerfectType getEnumForString(String strValue) {
        for (IndexPerfectType c : values()) {
            if (c.getStrValue().equals(strValue)) {
                return c;
            }
        }
        return UNKNOWN;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
