package com.tormevik.android.megatron.app.bean.find;

/**
 * Plain holder for one order row: order id and number, payment finish time, pay type code, driver
 * name and amount, all stored and returned through accessors without checks.
 */
public class ResumeOrderListVO {
    private String orderId;
    private String orderNumber;
    /**
     * finishPayTime is kept as a string, so it is not parsed or compared as a date here.
     */
    private String finishPayTime; // 交易完成时间
    private int payType; // 交易类型
    private String driverName; // 司机姓名
    /**
     * amount is a double, so sums of it carry binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004 rather than exactly 0.3.
     */
    private double amount;

    public double getAmount() {
        return amount;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getFinishPayTime() {
        return finishPayTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getPayType() {
        return payType;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setFinishPayTime(String finishPayTime) {
        this.finishPayTime = finishPayTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
