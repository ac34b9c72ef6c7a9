/*
 * Holds the invoice flag and collect-payment amount; isInvoice reads 0 and collectPayment null
 * until set.
 */
package com.tormevik.android.megatron.app.bean.bill;

public class CreateOrderFeeInfo {

    private int isInvoice;
    private Double collectPayment;

    public Double getCollectPayment() {
        return collectPayment;
    }

    public int getIsInvoice() {
        return isInvoice;
    }


    public void setCollectPayment(Double collectPayment) {
        this.collectPayment = collectPayment;
    }


    public void setIsInvoice(int isInvoice) {
        this.isInvoice = isInvoice;
    }

}
