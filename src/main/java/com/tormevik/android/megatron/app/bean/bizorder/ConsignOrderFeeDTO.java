/*
 * Carries the money side of one consignment order: freight, insurance, pickup, delivery, packing,
 * loading, storage and other fees, the payment split, several int flags, totals, a surcharge or
 * discount, and a consignment fee. Nothing is computed here, so totals and splits hold only what
 * the sender filled in. Some amounts are boxed Double and read null when unset, while others are
 * primitive double and read 0.0. Callers must know which kind each field is before doing
 * arithmetic.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class ConsignOrderFeeDTO implements Serializable {
    private String productId;
    /**
     * This is boxed, so null means unset, and no code here relates it to freight.
     */
    private Double bedisfreight;
    /**
     * insuredAmount is a primitive double but premium beside it is a boxed Double, so an unset
     * insured amount reads 0.0 while an unset premium reads null.
     */
    private double insuredAmount;
    private Double premium;
    private Double pickUpFee;
    private Double deliveryFee;
    private double infoFee;
    private double tallyFee;
    private double urgentFee;
    private Double packingFee;
    private Double freight;
    private String payType;
    /**
     * The four payment parts are independent, and nothing checks that they add up to freight or to
     * allTotalAmount; for example, 100 now and 50 on arrival can sit beside a total of 120.
     */
    private Double nowPay;
    private Double arrivePay;
    private Double backPay;
    private Double monthPay;
    private double collectPayment;
    private String pickTime;
    /**
     * These int flags default to 0 when unset and accept any int; the meaning of each value is
     * fixed by whoever reads them.
     */
    private int deliveryType;
    private int isReceipt;
    private int isDoorPick;
    private int isNeedBill;
    /**
     * collectFee and collectPayment above are both primitive and both default to 0.0, and neither
     * is derived from the other.
     */
    private double collectFee;
    private Double loadingPrice;
    private Double unloadingPrice;
    private Double packPrice;
    private Double storePrice;
    private Double otherPrice;
    /**
     * Both totals are stored rather than summed from the fees above, so after changing a fee a
     * caller must set them again or they go stale.
     */
    private Double allTotalAmount;
    private Double disAllTotalAmount;

    /**
     * These are the same three surcharge or discount fields as in CarrierParam, with the type
     * saying amount (1) or percentage (2), and the two copies are not synced.
     */
    private Double addOrdrop;//增加折扣
    // 加价折扣类型（1金额 2百分比）
    private Integer addOrdropType;
    // 加价折扣原因
    private String addOrdropRemark;

    private String productName;
    /**
     * Per its comment, 1 turns the fee on and 0 turns it off, but other ints are not rejected.
     */
    private int isConsignmentFee;          // 是否开启手续费：1开启，0关闭
    private Double consignmentFee;        // 手续费金额
    /**
     * The rate is text while consignmentFee is a Double, so using it in arithmetic needs parsing,
     * which fails on non-numeric text.
     */
    private String consignmentRate;       // 手续费费率

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Double getBedisfreight() {
        return bedisfreight;
    }

    public void setBedisfreight(Double bedisfreight) {
        this.bedisfreight = bedisfreight;
    }

    public double getInsuredAmount() {
        return insuredAmount;
    }

    public void setInsuredAmount(double insuredAmount) {
        this.insuredAmount = insuredAmount;
    }

    /**
     * Unlike getInsuredAmount, this can return null, and unboxing it into a double throws
     * NullPointerException.
     */
    public Double getPremium() {
        return premium;
    }

    public void setPremium(Double premium) {
        this.premium = premium;
    }

    public Double getPickUpFee() {
        return pickUpFee;
    }

    public void setPickUpFee(Double pickUpFee) {
        this.pickUpFee = pickUpFee;
    }

    public Double getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(Double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public double getInfoFee() {
        return infoFee;
    }

    public void setInfoFee(double infoFee) {
        this.infoFee = infoFee;
    }

    public double getTallyFee() {
        return tallyFee;
    }

    public void setTallyFee(double tallyFee) {
        this.tallyFee = tallyFee;
    }

    public double getUrgentFee() {
        return urgentFee;
    }

    public void setUrgentFee(double urgentFee) {
        this.urgentFee = urgentFee;
    }

    public Double getPackingFee() {
        return packingFee;
    }

    public void setPackingFee(Double packingFee) {
        this.packingFee = packingFee;
    }

    public Double getFreight() {
        return freight;
    }

    public void setFreight(Double freight) {
        this.freight = freight;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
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

    public double getCollectPayment() {
        return collectPayment;
    }

    public void setCollectPayment(double collectPayment) {
        this.collectPayment = collectPayment;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * Returns 0 if never set, which looks the same as an explicit 0.
     */
    public int getIsDoorPick() {
        return isDoorPick;
    }

    public void setIsDoorPick(int isDoorPick) {
        this.isDoorPick = isDoorPick;
    }

    public int getIsReceipt() {
        return isReceipt;
    }

    public void setIsReceipt(int isReceipt) {
        this.isReceipt = isReceipt;
    }

    public String getPickTime() {
        return pickTime;
    }

    public void setPickTime(String pickTime) {
        this.pickTime = pickTime;
    }

    public int getIsNeedBill() {
        return isNeedBill;
    }

    public void setIsNeedBill(int isNeedBill) {
        this.isNeedBill = isNeedBill;
    }

    public double getCollectFee() {
        return collectFee;
    }

    public void setCollectFee(double collectFee) {
        this.collectFee = collectFee;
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

    public Double getOtherPrice() {
        return otherPrice;
    }

    public void setOtherPrice(Double otherPrice) {
        this.otherPrice = otherPrice;
    }

    public Double getAllTotalAmount() {
        return allTotalAmount;
    }

    public void setAllTotalAmount(Double allTotalAmount) {
        this.allTotalAmount = allTotalAmount;
    }

    /**
     * This is null until set and is not derived from allTotalAmount or addOrdrop.
     */
    public Double getDisAllTotalAmount() {
        return disAllTotalAmount;
    }

    public void setDisAllTotalAmount(Double disAllTotalAmount) {
        this.disAllTotalAmount = disAllTotalAmount;
    }

    public Double getAddOrdrop() {
        return addOrdrop;
    }

    public void setAddOrdrop(Double addOrdrop) {
        this.addOrdrop = addOrdrop;
    }

    public Integer getAddOrdropType() {
        return addOrdropType;
    }

    public void setAddOrdropType(Integer addOrdropType) {
        this.addOrdropType = addOrdropType;
    }

    public String getAddOrdropRemark() {
        return addOrdropRemark;
    }

    public void setAddOrdropRemark(String addOrdropRemark) {
        this.addOrdropRemark = addOrdropRemark;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getIsConsignmentFee() {
        return isConsignmentFee;
    }

    public void setIsConsignmentFee(int isConsignmentFee) {
        this.isConsignmentFee = isConsignmentFee;
    }

    public Double getConsignmentFee() {
        return consignmentFee;
    }

    public void setConsignmentFee(Double consignmentFee) {
        this.consignmentFee = consignmentFee;
    }

    /**
     * Returns the rate as stored text, which may be null.
     */
    public String getConsignmentRate() {
        return consignmentRate;
    }

    public void setConsignmentRate(String consignmentRate) {
        this.consignmentRate = consignmentRate;
    }
}
