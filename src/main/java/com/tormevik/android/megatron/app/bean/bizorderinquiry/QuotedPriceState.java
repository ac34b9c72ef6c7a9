/*
 * Maps the int codes and Chinese labels of a carrier's quote state onto constants, from waiting
 * for a quote to winning or losing the bid. ALL (0) covers the whole list and UNKNOWN (-1) is the
 * fallback. Both lookups scan values() in declaration order and never return null.
 */
package com.tormevik.android.megatron.app.bean.bizorderinquiry;

/**
 * 询价报价状态
 *
 */
public enum QuotedPriceState {
	
    /**
     * 无
     */
    UNKNOWN(-1,"未知"),
    /**
     * 全部
     */
    ALL(0,"全部"),
    /**
     * 待报价
     */
    TO_QUOTED(1,"待报价"),
    /**
     * 已失效
     */
    FAILURE(2,"已失效"),
    /**
     * 已报价
     */
    QUOTED_PRICE(3,"已报价"),
    /**
     * 已中标
     */
    WINNING_BID(4,"已中标"),
    /**
     * 未中标
     */
    UNSUCCESSFUL_BID(5,"未中标");

    private int val;
    private String strVal;

    /**
     * 构造函数
     *
     * @param val
     * @param strVal
     */
    QuotedPriceState(int val, String strVal) {
        this.val = val;
        this.strVal = strVal;
    }

    /**
     * 根据数值取枚举值
     *
     * @param val
     * @return
     */
    public static QuotedPriceState getEnumForId(int val) {
        // Codes 0 to 5 all match a constant. getEnumForId(4) gives WINNING_BID, an unset 0 gives
        // ALL, and 6 gives UNKNOWN.
        for (QuotedPriceState e : QuotedPriceState.values()) {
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
    public static QuotedPriceState getEnumForString(String strVal) {
        for (QuotedPriceState e : QuotedPriceState.values()) {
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
