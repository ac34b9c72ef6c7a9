/*
 * Holds four wallet amounts as plain strings, each with its own getter and setter, so values are
 * carried exactly as received and any numeric parsing or formatting is left to the code that reads
 * them.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

public class AccountBalanceVO {
    /**
     * Every field is null until its setter is called.
     */
    private String balanceAmt;
    private String freezeBalanceAmt;
    private String payAmt;
    private String tradeDepositAmt;

    public String getBalanceAmt() {
        return balanceAmt;
    }

    public String getFreezeBalanceAmt() {
        return freezeBalanceAmt;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public String getTradeDepositAmt() {
        return tradeDepositAmt;
    }

    public void setBalanceAmt(String balanceAmt) {
        this.balanceAmt = balanceAmt;
    }

    public void setFreezeBalanceAmt(String freezeBalanceAmt) {
        this.freezeBalanceAmt = freezeBalanceAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    public void setTradeDepositAmt(String tradeDepositAmt) {
        this.tradeDepositAmt = tradeDepositAmt;
    }
}
