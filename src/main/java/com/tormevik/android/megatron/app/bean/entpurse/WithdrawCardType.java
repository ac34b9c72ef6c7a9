/*
 * Two-digit string codes for the kind of payout account.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

public interface WithdrawCardType {


    /**
     * 提现卡类型-银行卡
     */
    String TYPE_BANK = "01";

    /**
     * 提现卡类型-支付宝
     */
    String TYPE_ALIPAY = "02";
}
