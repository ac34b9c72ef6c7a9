/*
 * Carries the data for placing an order with a logistics enterprise: order id, enterprise id and
 * name, contact fields, a payment method code, a pricing mode and a nested fee breakdown.
 * Everything is stored as set; no method checks codes or relates the fee amounts to the payment
 * method.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * 下单信息
 */
public class GoodsSendEntDTO {

    private String orderId;//承运单号
    private String logisticsCompanyId;//物流企业Id
    private String logisticsCompany;//物流企业名称
    private String logisticsCall;//物流联系电话
    private String logisticsContact;//物流联系人手机号
    /**
     * Null until set; when present it holds four independent amounts.
     */
    private FeeInfo financeFeeTypeDto;
    /**
     * The numeric codes are kept as a String, so comparisons must be on text, e.g. "103" rather
     * than 103.
     */
    private String paymethod;//付款方式 101话费,102月结,103到付
    /**
     * Primitive, so an unset value reads 0, which is outside both listed modes.
     */
    private int pricingMode; //计费方式（1 按方计费 2 按重量计费）

    /**
     * Static nested, so it can be built without an outer instance and then passed to
     * setFinanceFeeTypeDto. All four amounts are boxed Double and stay null until set, so a
     * missing amount can be told apart from 0.0.
     */
    public static class FeeInfo{
        private Double nowFee;//立即支付
        private Double monthFee;//月结金额
        private Double arriveFee;//到付金额
        private Double backFee;//回付金额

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
    }

    public FeeInfo getFinanceFeeTypeDto() {
        return financeFeeTypeDto;
    }

    public String getLogisticsCall() {
        return logisticsCall;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public String getLogisticsCompanyId() {
        return logisticsCompanyId;
    }

    public String getLogisticsContact() {
        return logisticsContact;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public int getPricingMode() {
        return pricingMode;
    }

    public void setFinanceFeeTypeDto(FeeInfo financeFeeTypeDto) {
        this.financeFeeTypeDto = financeFeeTypeDto;
    }

    public void setLogisticsCall(String logisticsCall) {
        this.logisticsCall = logisticsCall;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public void setLogisticsCompanyId(String logisticsCompanyId) {
        this.logisticsCompanyId = logisticsCompanyId;
    }

    public void setLogisticsContact(String logisticsContact) {
        this.logisticsContact = logisticsContact;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public void setPricingMode(int pricingMode) {
        this.pricingMode = pricingMode;
    }
}
