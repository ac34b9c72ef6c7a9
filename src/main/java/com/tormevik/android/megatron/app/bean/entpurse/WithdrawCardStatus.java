/*
 * Withdrawal card state codes as strings: "0" for unbound, and "1" and "2" for bound cards at the
 * applied and approved stages.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

public interface WithdrawCardStatus {

	/**
     * 提现卡状态-未绑卡
     */
    String UNBIND_CARD = "0";
    
    /**
     * 提现卡状态-已绑卡,申请提现
     */
    String BINDED_CARD_APPLYED_MAKE_MONEY = "1";
    
    /**
     * 提现卡状态-已绑卡,通过提现
     */
    String BINDED_CARD_PASSED_MAKE_MONEY = "2";
}
