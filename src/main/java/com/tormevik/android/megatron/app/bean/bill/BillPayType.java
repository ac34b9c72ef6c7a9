/*
 * Maps numeric pay-method codes and their display labels to enum constants. Any lookup that finds
 * no match falls back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.bill;

public enum BillPayType {
    UNKNOWN(-1, "未知"), NowPay(101, "现付"), ArrivePay(201, "到付"), BackPay(301, "回付"), MonthPay(401, "月结");

    private final int val;
    private final String sval;

    BillPayType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * Scans values() in order. An unmatched code such as 0 returns UNKNOWN, and so does UNKNOWN's
     * own code -1.
     */
    public static BillPayType getEnumForId(int i) {
        for (BillPayType tmp : BillPayType.values()) {
            if (tmp.getValue() == i) {
                return tmp;
            }
        }
        return UNKNOWN;
    }
    
    public static BillPayType getEnumForString(String i) {
        for (BillPayType tmp : BillPayType.values()) {
            if (tmp.getStrValue().equals(i)) {
                return tmp;
            }
        }
        return UNKNOWN;
    }
    
    /**
     * Searches str for the type's decimal code anywhere in the text. For example,
     * contain("101,201", ArrivePay) finds "201" and returns true, while a null str gives false.
     */
    public static boolean contain(String str, BillPayType type)
    {
    	if(str!=null)
    	{
    		return str.contains(type.getValue() + "");
    	}
    	return false;
    }
}
