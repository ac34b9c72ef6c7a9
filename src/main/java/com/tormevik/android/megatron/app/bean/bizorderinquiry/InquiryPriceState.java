/*
 * Maps the int codes and Chinese labels of an inquiry's state onto constants. ALL (0) is used for
 * the whole list, and UNKNOWN (-1) is the fallback. The two lookups scan values() in declaration
 * order, return the first match and never return null.
 */
package com.tormevik.android.megatron.app.bean.bizorderinquiry;

/**
 * 询价单状态
 *
 */
public enum InquiryPriceState {
	
    /**
     * 无
     */
    UNKNOWN(-1,"未知"),
    /**
     * 全部
     */
    ALL(0,"全部"),
    /**
     * 询价中
     */
    INQUIRY(1,"询价中"),
    /**
     * 已中标
     */
    CONFIRMED(3,"已中标"),
    /**
     * 已失效
     */
    CANCELLED(4,"已失效");

    private int val;
    private String strVal;

    /**
     * 构造函数
     *
     * @param val
     * @param strVal
     */
    InquiryPriceState(int val, String strVal) {
        this.val = val;
        this.strVal = strVal;
    }

    /**
     * 根据数值取枚举值
     *
     * @param val
     * @return
     */
    public static InquiryPriceState getEnumForId(int val) {
        // The codes skip 2, so getEnumForId(2) finds no constant and returns UNKNOWN. An unset int
        // field reads 0 and maps to ALL, not UNKNOWN.
        for (InquiryPriceState e : InquiryPriceState.values()) {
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
    public static InquiryPriceState getEnumForString(String strVal) {
        for (InquiryPriceState e : InquiryPriceState.values()) {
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
