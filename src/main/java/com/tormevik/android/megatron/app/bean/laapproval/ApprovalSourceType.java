/*
 * Maps approval source codes 0 to 3 to constants with Chinese labels; lookups by int code or exact
 * label scan values() in order and fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.laapproval;

public enum ApprovalSourceType {
    UNKNOWN(0, "未知"),
    WEB_YUNLI_MANAGE(1, "web端运力管理"),
    WEB_APPROVAL_MANAGE(2, "web端审批管理"),
    ENT_APPROVAL_LIST(3, "物流端审批列表");

    private final int val;
    private final String sval;

    ApprovalSourceType(int value, String strValue) {
        this.val = value;
        this.sval = strValue;
    }

    public static ApprovalSourceType getEnumForId(int nId) {
        for (ApprovalSourceType infoEnum : ApprovalSourceType.values()) {
            if (infoEnum.getValue() == nId) {
                return infoEnum;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches with String.equals on the label, so null or any unmatched text returns UNKNOWN
     * rather than throwing.
     */
    public static ApprovalSourceType getEnumForString(String strTypeId) {
        for (ApprovalSourceType infoEnum : ApprovalSourceType.values()) {
            if (infoEnum.getStrValue().equals(strTypeId)) {
                return infoEnum;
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
