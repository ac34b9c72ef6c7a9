/*
 * Maps approval status codes 0 to 4 to constants with Chinese labels, found by int code or label
 * through linear scans of values().
 */
package com.tormevik.android.megatron.app.bean.laapproval;

/**
 * 类描述：审批状态枚举<br>
 */
public enum ApprovalStatus {
    UNKNOWN(0, "未知"),
    WAIT(1, "审批中"),
    PASS(2, "已通过"),
    UNPASS(3, "不通过"),
    BACK(4, "已撤回");

    private final int val;
    private final String sval;

    ApprovalStatus(int value, String strValue) {
        this.val = value;
        this.sval = strValue;
    }

    /**
     * UNKNOWN has code 0, so id 0 and any unmatched id, such as 7, both return UNKNOWN.
     */
    public static ApprovalStatus getEnumForId(int nId) {
        for (ApprovalStatus infoEnum : ApprovalStatus.values()) {
            if (infoEnum.getValue() == nId) {
                return infoEnum;
            }
        }
        return UNKNOWN;
    }

    public static ApprovalStatus getEnumForString(String strTypeId) {
        for (ApprovalStatus infoEnum : ApprovalStatus.values()) {
            if (infoEnum.getStrValue().equals(strTypeId)) {
                return infoEnum;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns the Chinese label that getEnumForString compares against.
     */
    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
