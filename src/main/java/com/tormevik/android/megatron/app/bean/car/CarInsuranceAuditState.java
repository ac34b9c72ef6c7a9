/*
 * Maps vehicle insurance audit states between integer codes and Chinese labels. Both lookups scan
 * values() in declaration order, return the first match and otherwise fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.car;

/**
 * 车辆保险状态
 */
public enum CarInsuranceAuditState {
    /**
     * UNKNOWN is -1, outside the codes 0 to 4, and it is also the fallback. So getEnumForId(-1)
     * and getEnumForId(9) both return it.
     */
    UNKNOWN(-1, "未知"),
    NOT_BOUND(0, "未绑定"),
    WAIT(1, "审核中"),
    PASS(2, "审核成功"),
    FAILURE(3, "审核失败"),
    BREAK_WARRANTY(4, "脱保（过期）");

    private final int val;
    private final String sval;

    CarInsuranceAuditState(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    //按值查找，找不到时返回UNKNOWN
    public static CarInsuranceAuditState getEnumForId(int id) {
        CarInsuranceAuditState[] enums = values();
        for (CarInsuranceAuditState type : enums) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    //按名称查找，找不到时返回UNKNOWN
    public static CarInsuranceAuditState getEnumForString(String s) {
        CarInsuranceAuditState[] enums = values();
        for (CarInsuranceAuditState type : enums) {
            // A null s never matches because equals(null) is false, so null yields UNKNOWN.
            if (type.getStrValue().equals(s)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
