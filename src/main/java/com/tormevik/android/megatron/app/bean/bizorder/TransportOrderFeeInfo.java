/*
 * Holds a transport order's fees: the info fee, four payment splits, delivery, oil card,
 * collected, stevedoring and deposit amounts as doubles, two int flags for invoice and receipt,
 * and a payment method string. The primitives start at 0 and payMethod at null. There is no
 * derived total and no validation, so negative or inconsistent values are kept as given. The class
 * implements Serializable.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

/**
 * 运单费用信息
 *
 */
public class TransportOrderFeeInfo implements Serializable {
    private double infoFee;//资料费
    private double nowPay;//现付
    private double arrivePay;//到付
    private double backPay;//回付
    private double monthPay;//月结
    private double transitFee;//送货费
    private int isNeedBill;//是否开票
    private int isReceipt;//是否开具回单
    private String payMethod;//支付方式
    private double oilPay;//油卡
    private double collectFee;//代收款
    private double stevedoringFee;//装卸费
    private double pledgeFee;//押金


    /**
     * Fees here are primitive doubles, unlike the Double fields in SendOrderDto entries, so an
     * unset fee reads 0.0 and looks the same as a real zero.
     */
    public double getInfoFee() {
        return infoFee;
    }

    public void setInfoFee(double infoFee) {
        this.infoFee = infoFee;
    }

    public double getNowPay() {
        return nowPay;
    }

    public void setNowPay(double nowPay) {
        this.nowPay = nowPay;
    }

    public double getArrivePay() {
        return arrivePay;
    }

    public void setArrivePay(double arrivePay) {
        this.arrivePay = arrivePay;
    }

    public double getBackPay() {
        return backPay;
    }

    public void setBackPay(double backPay) {
        this.backPay = backPay;
    }

    public double getMonthPay() {
        return monthPay;
    }

    public void setMonthPay(double monthPay) {
        this.monthPay = monthPay;
    }

    public double getTransitFee() {
        return transitFee;
    }

    public void setTransitFee(double transitFee) {
        this.transitFee = transitFee;
    }

    /**
     * isNeedBill and isReceipt are ints, not booleans, and this class does not limit them to 0 or
     * 1, so any int is kept.
     */
    public int getIsNeedBill() {
        return isNeedBill;
    }

    public void setIsNeedBill(int isNeedBill) {
        this.isNeedBill = isNeedBill;
    }

    public int getIsReceipt() {
        return isReceipt;
    }

    public void setIsReceipt(int isReceipt) {
        this.isReceipt = isReceipt;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * oilPay is held apart from the four payment splits; nothing in this class adds it into them
     * or into any total.
     */
    public double getOilPay() {
        return oilPay;
    }

    public void setOilPay(double oilPay) {
        this.oilPay = oilPay;
    }

    public double getCollectFee() {
        return collectFee;
    }

    public void setCollectFee(double collectFee) {
        this.collectFee = collectFee;
    }

    public double getStevedoringFee() {
        return stevedoringFee;
    }

    public void setStevedoringFee(double stevedoringFee) {
        this.stevedoringFee = stevedoringFee;
    }

    public double getPledgeFee() {
        return pledgeFee;
    }

    public void setPledgeFee(double pledgeFee) {
        this.pledgeFee = pledgeFee;
    }
}
