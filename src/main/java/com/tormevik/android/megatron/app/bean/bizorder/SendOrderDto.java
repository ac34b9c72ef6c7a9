/*
 * Carries a dispatch request: the dispatcher's company and user ids, plus a list of per-order
 * entries. Each entry holds one order's payment method, logistics company, fee breakdown and
 * product. All members are plain fields with getters and setters and no validation. The list is
 * stored and returned as the same reference, so changes made through getSendOrderDTOList() show up
 * in the DTO. Fee fields in the entries are boxed Double, so an unset fee is null, not 0.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.util.List;

public class SendOrderDto{

    /**
     * 调度员所在公司的id
     */
    private String baseEntId;

    /**
     * 调度员id
     */
    private String baseUserId;

    /**
     * 订单虚拟合并信息
     */
    private List<SendOrderDTOListBean> sendOrderDTOList;

    public String getBaseUserId() {
        return baseUserId;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public String getBaseEntId() {
        return baseEntId;
    }

    public void setBaseEntId(String baseEntId) {
        this.baseEntId = baseEntId;
    }

    /**
     * Returns the stored list itself, or null if setSendOrderDTOList was never called, so callers
     * that iterate it must check for null first.
     */
    public List<SendOrderDTOListBean> getSendOrderDTOList() {
        return sendOrderDTOList;
    }

    public void setSendOrderDTOList(List<SendOrderDTOListBean> sendOrderDTOList) {
        this.sendOrderDTOList = sendOrderDTOList;
    }

    /**
     * One order entry in the virtual merge list. It is static, so it can be created without an
     * outer SendOrderDto. Money fields are Double and stay null until set, and unboxing a null one
     * into a double throws NullPointerException. Callers that add fees together must therefore
     * check each one for null. isNeedBill is a primitive int and reads 0 until set.
     */
    public static class SendOrderDTOListBean{

        /**
         * 支付方式
         */
        private String payMethod;
        /**
         * 运单guid
         */
        private String orderGuid;
        /**
         * 物流公司id
         */
        private String logisticsCompanyId;
        /**
         * bedisfreight has no label here; like the other money fields it is a Double that reads
         * null until setBedisfreight is called.
         */
        private Double bedisfreight;
        /**
         * 现付
         */
        private Double nowPay;
        /**
         * 到付
         */
        private Double arrivePay;
        /**
         * 回付
         */
        private Double backPay;
        /**
         * 月结
         */
        private Double monthPay;
        /**
         * 是否开票
         */
        private int isNeedBill;
        /**
         * 资金代收
         */
        private Double collectPrice;
        /**
         * 送货费用
         */
        private Double deliveryPrice;
        /**
         * 装货费用
         */
        private Double loadingPrice;
        /**
         * 卸货费用
         */
        private Double unloadingPrice;
        /**
         * 打包费
         */
        private Double packPrice;
        /**
         * 仓储费
         */
        private Double storePrice;
        /**
         * 保费
         */
        private Double premium;
        /**
         * 其他
         */
        private Double otherPrice;
        /**
         * 总计费用
         */
        private Double allTotalAmount;
        /**
         * disAllTotalAmount is held apart from allTotalAmount, and nothing in this class links
         * them, so setting one leaves the other unchanged.
         */
        private Double disAllTotalAmount;
        /**
         * 合同金额
         */
        private Double freight;

        /**
         * 商品名称
         */
        private String productName;

        /**
         * 产品id
         */
        private String productId;

        /**
         * payMethod is free text; nothing here ties it to which of nowPay, arrivePay, backPay or
         * monthPay is filled in.
         */
        public String getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(String payMethod) {
            this.payMethod = payMethod;
        }

        public String getOrderGuid() {
            return orderGuid;
        }

        public void setOrderGuid(String orderGuid) {
            this.orderGuid = orderGuid;
        }

        public String getLogisticsCompanyId() {
            return logisticsCompanyId;
        }

        public void setLogisticsCompanyId(String logisticsCompanyId) {
            this.logisticsCompanyId = logisticsCompanyId;
        }

        public Double getBedisfreight() {
            return bedisfreight;
        }

        public void setBedisfreight(Double bedisfreight) {
            this.bedisfreight = bedisfreight;
        }

        public Double getNowPay() {
            return nowPay;
        }

        public void setNowPay(Double nowPay) {
            this.nowPay = nowPay;
        }

        public Double getArrivePay() {
            return arrivePay;
        }

        public void setArrivePay(Double arrivePay) {
            this.arrivePay = arrivePay;
        }

        public Double getBackPay() {
            return backPay;
        }

        public void setBackPay(Double backPay) {
            this.backPay = backPay;
        }

        public Double getMonthPay() {
            return monthPay;
        }

        public void setMonthPay(Double monthPay) {
            this.monthPay = monthPay;
        }

        /**
         * The invoice choice is a primitive int, so unlike the Double fees it can never be null
         * and reads 0 until set.
         */
        public int getIsNeedBill() {
            return isNeedBill;
        }

        public void setIsNeedBill(int isNeedBill) {
            this.isNeedBill = isNeedBill;
        }

        public Double getCollectPrice() {
            return collectPrice;
        }

        public void setCollectPrice(Double collectPrice) {
            this.collectPrice = collectPrice;
        }

        public Double getDeliveryPrice() {
            return deliveryPrice;
        }

        public void setDeliveryPrice(Double deliveryPrice) {
            this.deliveryPrice = deliveryPrice;
        }

        public Double getLoadingPrice() {
            return loadingPrice;
        }

        public void setLoadingPrice(Double loadingPrice) {
            this.loadingPrice = loadingPrice;
        }

        public Double getUnloadingPrice() {
            return unloadingPrice;
        }

        public void setUnloadingPrice(Double unloadingPrice) {
            this.unloadingPrice = unloadingPrice;
        }

        public Double getPackPrice() {
            return packPrice;
        }

        public void setPackPrice(Double packPrice) {
            this.packPrice = packPrice;
        }

        public Double getStorePrice() {
            return storePrice;
        }

        public void setStorePrice(Double storePrice) {
            this.storePrice = storePrice;
        }

        public Double getPremium() {
            return premium;
        }

        public void setPremium(Double premium) {
            this.premium = premium;
        }

        public Double getOtherPrice() {
            return otherPrice;
        }

        public void setOtherPrice(Double otherPrice) {
            this.otherPrice = otherPrice;
        }

        /**
         * Returns the total exactly as stored; it is not computed from the payment splits or the
         * price fields, so callers must keep it consistent themselves.
         */
        public Double getAllTotalAmount() {
            return allTotalAmount;
        }

        public void setAllTotalAmount(Double allTotalAmount) {
            this.allTotalAmount = allTotalAmount;
        }

        public Double getDisAllTotalAmount() {
            return disAllTotalAmount;
        }

        public void setDisAllTotalAmount(Double disAllTotalAmount) {
            this.disAllTotalAmount = disAllTotalAmount;
        }

        /**
         * The contract amount is stored apart from allTotalAmount and bedisfreight, with no
         * derivation between them.
         */
        public Double getFreight() {
            return freight;
        }

        public void setFreight(Double freight) {
            this.freight = freight;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
