/*
 * Carries the two values of a refusal, an order id and a reason text. Both may be null and neither
 * is checked.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * 新建订单界面：拒绝接单参数
 */
public class RefuseOrderDTO {

    private String orderId;//托运单号
    private String reasonsRefusal;//拒绝原因

    public String getOrderId() {
        return orderId;
    }

    public String getReasonsRefusal() {
        return reasonsRefusal;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReasonsRefusal(String reasonsRefusal) {
        this.reasonsRefusal = reasonsRefusal;
    }
}
