/*
 * Holds a phone number, a withdrawal type string and a list of bank card entries, each with its
 * own getter and setter.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.util.List;

public class WithdrawInfo {
    private String mobile;
    private String withdrawType;
    private List<WithdrawBankCardInfo> bankInfo;
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }

    /**
     * Returns the held list itself, which is null until setBankInfo runs. Because setBankInfo
     * keeps the caller's list rather than a copy, later changes to that list show here.
     */
    public List<WithdrawBankCardInfo> getBankInfo() {
        return bankInfo;
    }

    public void setBankInfo(List<WithdrawBankCardInfo> bankInfo) {
        this.bankInfo = bankInfo;
    }
}
