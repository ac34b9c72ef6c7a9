/*
 * Holds the edits for one shipment order, keyed by shipGuid: a remark, a payment method and the
 * fee amounts to change. It has no logic, and each field is read and written only through its
 * getter and setter. Unlike the VO beans in this package, it does not implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

public class ChildAssemblyEditDTO {
    private String shipGuid;// 订单guid
    /**
     * As a primitive it defaults to 0 and cannot express "not sent", unlike the boxed fee fields
     * below.
     */
    private int onlyUpdateRemark;
    private String remark;       //备注
    /**
     * A free String; no enum in this package constrains its values.
     */
    private String payMethod;    //付款方式
    /**
     * The fees are boxed Doubles, so each can be null, meaning no value was given, as distinct
     * from 0.0. Unboxing a null one into a double throws NullPointerException.
     */
    private Double  monthlyFare;       //月结费用
    private Double  freight;          //运费
    private Double  payFare;          //已付提送费
    private Double  topayFare;        //到付提送费
    private Double  paybackFare;         //返付提送费
    private Double  oilPay;          //油补
    private Double stevedoringFee;   //装卸费
    private Double pledgeFee;        //压车费
    public String getShipGuid() {
        return shipGuid;
    }

    public void setShipGuid(String shipGuid) {
        this.shipGuid = shipGuid;
    }

    public int getOnlyUpdateRemark() {
        return onlyUpdateRemark;
    }

    public void setOnlyUpdateRemark(int onlyUpdateRemark) {
        this.onlyUpdateRemark = onlyUpdateRemark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public Double getMonthlyFare() {
        return monthlyFare;
    }

    public void setMonthlyFare(Double monthlyFare) {
        this.monthlyFare = monthlyFare;
    }

    public Double getFreight() {
        return freight;
    }

    public void setFreight(Double freight) {
        this.freight = freight;
    }

    public Double getPayFare() {
        return payFare;
    }

    public void setPayFare(Double payFare) {
        this.payFare = payFare;
    }

    public Double getTopayFare() {
        return topayFare;
    }

    public void setTopayFare(Double topayFare) {
        this.topayFare = topayFare;
    }

    public Double getPaybackFare() {
        return paybackFare;
    }

    public void setPaybackFare(Double paybackFare) {
        this.paybackFare = paybackFare;
    }

    public Double getOilPay() {
        return oilPay;
    }

    public void setOilPay(Double oilPay) {
        this.oilPay = oilPay;
    }

    public Double getStevedoringFee() {
        return stevedoringFee;
    }

    public void setStevedoringFee(Double stevedoringFee) {
        this.stevedoringFee = stevedoringFee;
    }

    public Double getPledgeFee() {
        return pledgeFee;
    }

    public void setPledgeFee(Double pledgeFee) {
        this.pledgeFee = pledgeFee;
    }

}
