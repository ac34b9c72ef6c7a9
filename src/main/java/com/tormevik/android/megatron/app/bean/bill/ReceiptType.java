/*
 * Maps receipt kinds to an int code and a label, looked up by the int, by the int's decimal text
 * or by the label, with UNKNOWN as the fallback.
 */
package com.tormevik.android.megatron.app.bean.bill;

public enum ReceiptType {
    UNKNOWN(0, "未知"), //未知
    ELECTRONIC(1, "电子"), //电子
    PAPER(2, "纸质"); //纸质

    private final int val;
    private final String sval;

    private ReceiptType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public static ReceiptType getEnumForId(int i) {
        for (ReceiptType bt : ReceiptType.values()) {
            if (bt.getValue() == i) {
                return bt;
            }
        }

        return ReceiptType.UNKNOWN;
    }

    public static ReceiptType getEnumForIdStr(String idStr) {
        for (ReceiptType bt : ReceiptType.values()) {
            // Compares the decimal text exactly: "2" gives PAPER, while "02", " 2" or null give
            // UNKNOWN.
            if (String.valueOf(bt.getValue()).equals(idStr)) {
                return bt;
            }
        }

        return ReceiptType.UNKNOWN;
    }

    public static ReceiptType getEnumForString(String str) {
        for (ReceiptType bt : ReceiptType.values()) {
            // The label match is exact, and a null argument falls through to UNKNOWN.
            if (bt.getStrValue().equals(str)) {
                return bt;
            }
        }

        return ReceiptType.UNKNOWN;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }

}
