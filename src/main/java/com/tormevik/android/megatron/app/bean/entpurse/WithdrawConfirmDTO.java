/*
 * Holds the values sent to confirm a withdrawal: transaction serial, SMS code, source account type
 * and withdrawal number.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class WithdrawConfirmDTO implements Serializable {

    /**
     * 交易流水号
     * 充值流水号
     */
    private String baseId;
    /**
     * 短信验证码
     */
    private String smsCode;
    /**
     * 提现账户类型
     * 1.余额 2.充值账户
     */
    private int type;
    /**
     * 提现流水号
     */
    private String withdrawNo;

    public String getBaseId() {
        return baseId;
    }

    public String getSmsCode() {
        return smsCode;
    }

    /**
     * type is a primitive int, so it reads 0 when never set, which matches neither WithdrawType
     * constant (1 for income balance, 2 for recharge balance).
     */
    public int getType() {
        return type;
    }

    public String getWithdrawNo() {
        return withdrawNo;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWithdrawNo(String withdrawNo) {
        this.withdrawNo = withdrawNo;
    }
}
