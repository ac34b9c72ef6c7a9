/*
 * Maps approval result codes to enum constants with Chinese labels, looked up by int code or by
 * label through linear scans over values() that fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.laapproval;

public enum ApprovalResult {
    UNKNOWN(-1, "未知"),
    NO(0, "未审批"),
    YES(1, "已审批");

    private final int val;
    private final String sval;

    ApprovalResult(int value, String strValue) {
        this.val = value;
        this.sval = strValue;
    }

    /**
     * Id 0 gives NO and id 1 gives YES; any other id, such as 5, gives UNKNOWN.
     */
    public static ApprovalResult getEnumForId(int nId) {
        for (ApprovalResult infoEnum : ApprovalResult.values()) {
            if (infoEnum.getValue() == nId) {
                return infoEnum;
            }
        }
        return UNKNOWN;
    }

    public static ApprovalResult getEnumForString(String strTypeId) {
        for (ApprovalResult infoEnum : ApprovalResult.values()) {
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
