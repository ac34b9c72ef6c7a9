/*
 * Maps approval type codes 0, 1, 3, 4 and 6 to constants with Chinese labels, looked up by code or
 * label with ALL as the fallback.
 */
package com.tormevik.android.megatron.app.bean.laapproval;

public enum ApprovalType {
    ALL(0, "全部"),
    APPROVAL_DRIVER(1, "司机审批"),
    APPROVAL_CAR(3, "车辆审批"),
    APPROVAL_PARTNER(4, "合作伙伴审批"),
    DRIVER_ADD_CAR(6, "新车辆审批");

    private final int val;
    private final String sval;

    ApprovalType(int value, String strValue) {
        this.val = value;
        this.sval = strValue;
    }

    /**
     * Codes 2 and 5 are not used, so getEnumForId(2) returns ALL, the same constant as
     * getEnumForId(0).
     */
    public static ApprovalType getEnumForId(int nId) {
        for (ApprovalType infoEnum : ApprovalType.values()) {
            if (infoEnum.getValue() == nId) {
                return infoEnum;
            }
        }
        return ALL;
    }

    /**
     * Null input also returns ALL.
     */
    public static ApprovalType getEnumForString(String strTypeId) {
        for (ApprovalType infoEnum : ApprovalType.values()) {
            if (infoEnum.getStrValue().equals(strTypeId)) {
                return infoEnum;
            }
        }
        return ALL;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }

}
