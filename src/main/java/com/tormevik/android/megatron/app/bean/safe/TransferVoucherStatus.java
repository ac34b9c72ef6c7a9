package com.tormevik.android.megatron.app.bean.safe;

/**
 * 转账凭证提交状态枚举
 *
 * 1-未提交   2-未通过  3-已通过  4-待审
 *
 */
public enum TransferVoucherStatus {
    /**
     * Constants are declared in the order 0, 4, 3, 2, 1, so ordinal() does not match the codes.
     * Map by getValue only. UNKNOWN is 0, the int default, so a status that was never set resolves
     * to it.
     */
    UNKNOWN             (0, "未知"),
    WAIT         (4, "待审核"),
    PASS        (3, "已通过"),
    NOT_PASS         (2, "未通过"),
    NO_SUBMIT         (1, "未提交");


    private final int val;
    private final String sval;

    private TransferVoucherStatus(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Returns the int value of this enum constant.
     */
    public int getValue() {
        return this.val;
    }

    /**
     * Returns the structure of the string.
     * @return
     */
    public String getStrValue(){
        return this.sval;
    }

    /**
     * Returns a enumeration type.
     * @param id The id.
     * @return This enum constant.
     */
    public static TransferVoucherStatus getEnumForId(int id) {
        // Linear scan that returns the first matching code. Codes must stay unique, or later
        // constants can never be reached. An unmatched id gives UNKNOWN, never null.
        TransferVoucherStatus[] grabTypes = TransferVoucherStatus.values();

        for (TransferVoucherStatus grabType : grabTypes) {
            if (grabType.getValue() == id) {
                return grabType;
            }
        }
        return UNKNOWN;
    }


    /**
     * Returns a enumeration type.
     * @param sval The sval.
     * @return This enum constant.
     */
    public static TransferVoucherStatus getEnumForString(String sval) {
        TransferVoucherStatus[] grabTypes = TransferVoucherStatus.values();

        for (TransferVoucherStatus grabType : grabTypes) {
            // Exact, case-sensitive match on the label. A null or unlisted label falls through to
            // UNKNOWN instead of throwing.
            if (grabType.getStrValue().equals(sval)) {
                return grabType;
            }
        }
        return UNKNOWN;
    }

}
