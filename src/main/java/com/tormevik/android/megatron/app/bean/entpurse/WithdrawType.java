/*
 * Int codes for the balance a withdrawal draws from: 1 for income and 2 for recharge.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

public interface WithdrawType {


    /**
     * 提现账户类型-收入余额
     */
    int TYPE_INCOME_BALANCE = 1;

    /**
     * 提现账户类型-充值余额
     */
    int TYPE_RECHARGE_BALANCE = 2;
}
