/*
 * Holds one paid resume order as listed: the amount the enterprise paid, the driver's name, the
 * payment finish time, the order guid and order number, and a pay type code. Each field has a
 * getter and setter, with no checks or logic.
 */
package com.tormevik.android.megatron.app.bean.usercenter;

public class ResumeOrderListVO {

    private double amount; // 企业支付金额
    private String driverName; // 司机姓名
    /**
     * Kept as the string it was set to; nothing here parses it, so comparing two values compares
     * text, not time.
     */
    private String finishPayTime; // 完成支付时间
    private String orderId; // 简历订单Guid
    private String orderNumber; // 订单号
    /**
     * An integer code only; this class gives it no mapping and returns whatever value was set.
     */
    private int payType; // 支付方式

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getFinishPayTime() {
        return finishPayTime;
    }

    public void setFinishPayTime(String finishPayTime) {
        this.finishPayTime = finishPayTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
