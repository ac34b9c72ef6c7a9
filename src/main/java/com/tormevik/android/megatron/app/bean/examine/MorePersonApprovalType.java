/*
 * Defines how several approvers on one step reach a decision, pairing each constant with an int
 * code and a display label, with lookups by either that fall back to UNKNOWN instead of null.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 多人审批类型
 */
public enum MorePersonApprovalType {
    /**
     * 未知
     */
    UNKNOWN(-1,"未知"),
    /**
     * 会签
     */
    COUNTERSIGN(1,"会签"),
    /**
     * 或签
     */
    OR_SIGN(2,"或签"),
    /**
     * 依次审批
     */
    IN_TURN(3,"依次审批");

    private final int val;
    private final String sval;

    MorePersonApprovalType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code equals id: 3 gives
     * IN_TURN, while 0 gives UNKNOWN.
     */
    public static MorePersonApprovalType getEnumForId(int id) {
        for (MorePersonApprovalType paperType : MorePersonApprovalType.values()) {
            if (paperType.getValue() == id) {
                return paperType;
            }
        }
        return UNKNOWN;
    }

    /**
     * Compares labels exactly; a null or unlisted string matches nothing and returns UNKNOWN.
     */
    public static MorePersonApprovalType getEnumForString(String strValue) {
        for (MorePersonApprovalType paperType : MorePersonApprovalType.values()) {
            if (paperType.getStrValue().equals(strValue)) {
                return paperType;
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
