/*
 * Maps transfer voucher review codes 0 to 4 to constants with Chinese labels; lookups go by code
 * or by exact label and fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.usercenter;

public enum TransferVoucherStatus {

    /**
     * After UNKNOWN the constants are declared with codes 4, 3, 2, 1, so ordinal() differs from
     * the code: WAIT has ordinal 1 but code 4. Use getValue, not ordinal, to get the code.
     */
    UNKNOWN(0, "未知"),
    WAIT(4, "待审核"),
    PASS(3, "已通过"),
    NOT_PASS(2, "未通过"),
    NO_SUBMIT(1, "未提交");


    private final int val;
    private final String sval;

    private TransferVoucherStatus(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Matches on val, not on position, so getEnumForId(1) returns NO_SUBMIT even though it is
     * declared last.
     */
    public static TransferVoucherStatus getEnumForId(int val) {
        for (TransferVoucherStatus status : TransferVoucherStatus.values()) {
            if (status.getValue() == val)
                return status;
        }
        return UNKNOWN;
    }

    public static TransferVoucherStatus getEnumForString(String sval) {
        for (TransferVoucherStatus status : TransferVoucherStatus.values()) {
            if (status.getStrValue().equals(sval))
                return status;
        }
        return UNKNOWN;
    }

    public String getStrValue()
    {
        return sval;
    }

    public int getValue()
    {
        return val;
    }

}
