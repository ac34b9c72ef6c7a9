/*
 * Lists the sort orders for the quoting objects an order selects from: no particular order, price
 * descending or ascending, and cooperation count descending or ascending. getValue and getStrValue
 * implement CommonEnum. There are no setters, so each constant keeps its code and label. This
 * differs from the other enums here, which expose setVal and setStrVal.
 */
package com.tormevik.android.megatron.app.bean.bizorderinquiry;

import com.tormevik.android.megatron.app.bean.ladynamic.CommonEnum;

/**
 * 枚举 - 订单选择报价对象 排序类型
 *
 */
public enum OrderSelectInquiryPriceObjectSort implements CommonEnum {

    /**
     * 全部排序
     */
    ALL(0,"全部"),
    /**
     * 报价从高到低
     */
    QUOTED_PRICE_DESCEND(1,"报价从高到低"),
    /**
     * 报价从低到高
     */
    QUOTED_PRICE_ASCEND(2,"报价从低到高"),
    /**
     * 合作次数从高到低
     */
    COOP_NUMBER_DESCEND(3,"合作次数从高到低"),
    /**
     * 合作次数从低到高
     */
    COOP_NUMBER_ASCEND(4,"合作次数从低到高");

    private int val;
    private String strVal;

    /**
     * 构造函数
     *
     * @param val
     * @param strVal
     */
    OrderSelectInquiryPriceObjectSort(int val, String strVal) {
        this.val = val;
        this.strVal = strVal;
    }

    /**
     * 根据数值取枚举值
     *
     * @param val
     * @return
     */
    public static OrderSelectInquiryPriceObjectSort getEnumForId(int val) {
        // The fallback is ALL rather than an unknown constant, so getEnumForId(7) or
        // getEnumForId(-1) returns ALL and never null.
        for (OrderSelectInquiryPriceObjectSort e : OrderSelectInquiryPriceObjectSort.values()) {
            if (e.getValue() == val) {
                return e;
            }
        }

        return ALL;
    }

    /**
     * 根据名称取枚举值
     *
     * @param strVal
     * @return
     */
    public static OrderSelectInquiryPriceObjectSort getEnumForString(String strVal) {
        for (OrderSelectInquiryPriceObjectSort e : OrderSelectInquiryPriceObjectSort.values()) {
            // The label is the argument of equals, so a null or unmatched label also gives ALL.
            if (e.getStrValue().equals(strVal)) {
                return e;
            }
        }

        return ALL;
    }

    @Override
    public int getValue() {
        return val;
    }

    @Override
    public String getStrValue() {
        return strVal;
    }
}
