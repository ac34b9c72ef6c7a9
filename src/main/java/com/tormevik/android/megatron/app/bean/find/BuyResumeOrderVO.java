/*
 * Holds the result of a resume purchase as two String properties, an order id and a payment
 * string. Both are null until set and are stored unchanged.
 */
package com.tormevik.android.megatron.app.bean.find;

/**
 * 购买简历返回结果
 */
public class BuyResumeOrderVO {

    /**
     * 订单id
     */
    private String orderId;

    /**
     * 支付串
     */
    private String payInfoStr;

    public String getOrderId() {
        return orderId;
    }

    public String getPayInfoStr() {
        return payInfoStr;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayInfoStr(String payInfoStr) {
        this.payInfoStr = payInfoStr;
    }
}
