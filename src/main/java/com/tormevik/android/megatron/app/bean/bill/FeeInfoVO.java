/*
 * Holds freight amounts by payment method, plus a total, as boxed Doubles so that an absent amount
 * stays null instead of 0.0.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

/**
 * 运费信息类
 */
public class FeeInfoVO implements Serializable {

    private Double arriveFee;//到付

    private Double monthFee;//月结

    private Double nowFee;//现付

    private Double backFee;//回结

    /**
     * Stored, not computed: setting the four parts leaves totalFee unchanged. Unboxing a null
     * total into a double throws NullPointerException.
     */
    private Double totalFee;//总计

    public Double getArriveFee() {
        return arriveFee;
    }

    public Double getBackFee() {
        return backFee;
    }

    public Double getMonthFee() {
        return monthFee;
    }

    public Double getNowFee() {
        return nowFee;
    }

    public Double getTotalFee() {
        return totalFee;
    }

    public void setArriveFee(Double arriveFee) {
        this.arriveFee = arriveFee;
    }

    public void setBackFee(Double backFee) {
        this.backFee = backFee;
    }

    public void setMonthFee(Double monthFee) {
        this.monthFee = monthFee;
    }

    public void setNowFee(Double nowFee) {
        this.nowFee = nowFee;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }
}
