/*
 * Maps the int codes and Chinese labels of the inquiry mode, carrier (1) or driver (2), onto
 * constants. Both lookups fall back to UNKNOWN and never return null.
 */
package com.tormevik.android.megatron.app.bean.bizorderinquiry;

/**
 * 枚举 - 询价方式
 *
 */
public enum InquiryPriceType {
	
    /**
     * 无
     */
    UNKNOWN(0,"未知"),
    /**
     * 承运商
     */
    CARRIER(1,"承运商"),
    /**
     * 司机
     */
    DRIVER(2,"司机");

    private int val;
    private String strVal;

    /**
     * 构造函数
     *
     * @param val
     * @param strVal
     */
    InquiryPriceType(int val, String strVal) {
        this.val = val;
        this.strVal = strVal;
    }

    /**
     * 根据数值取枚举值
     *
     * @param val
     * @return
     */
    public static InquiryPriceType getEnumForId(int val) {
        // UNKNOWN here has code 0 rather than -1. So an int field left at its default maps to
        // UNKNOWN, and getEnumForId(5) also returns UNKNOWN.
        for (InquiryPriceType e : InquiryPriceType.values()) {
            if (e.getVal() == val) {
                return e;
            }
        }

        return UNKNOWN;
    }

    /**
     * 根据名称取枚举值
     *
     * @param strVal
     * @return
     */
    public static InquiryPriceType getEnumForString(String strVal) {
        for (InquiryPriceType e : InquiryPriceType.values()) {
            if (e.getStrVal().equals(strVal)) {
                return e;
            }
        }

        return UNKNOWN;
    }

    public int getVal() {
        return val;
    }

    public void setVal(int val) {
        this.val = val;
    }

    public String getStrVal() {
        return strVal;
    }

    public void setStrVal(String strVal) {
        this.strVal = strVal;
    }
}
