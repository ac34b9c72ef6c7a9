/*
 * Income and expense filter codes as strings, where "3" selects both.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

public interface InOutType {

    /**
     * 收入
     */
    String INCOME = "1";

    /**
     * 花费
     */
    String EXPENSES = "2";

    /**
     * 全部
     */
    String ALL = "3";
}
