/*
 * Carries one whole order's identifiers and money amounts, with a getter and setter per field and
 * no logic. Every amount is a boxed Double and the adjustment type a boxed Integer, so each can be
 * null as well as zero and reads back as null until set. Nothing here adds the parts up or checks
 * a total against them, so any total holds whatever the caller last stored.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

/**
 * 描述：整体下单 订单dto
 */
public class WholeReceiveOrderDTO {
    /**
     * Order, user and enterprise ids are opaque Strings, null until set.
     */
    private String orderGuid;
    private String baseUserId;
    private String baseEntId;
    /**
     * Four separate payment amounts; no sum of them is kept or checked here, and each may be null
     * independently.
     */
    private Double nowPay;
    private Double arrivePay;
    private Double backPay;
    private Double monthPay;
    /**
     * bedisfreight and freight sit side by side with no link between them; setting one leaves the
     * other unchanged.
     */
    private Double bedisfreight;
    private Double freight;
    /**
     * addOrdrop works with addOrdropType and addOrdropRemark; the type is an Integer code whose
     * values are not interpreted here, and a null type is allowed even when an amount is set.
     */
    private Double addOrdrop;
    private Integer addOrdropType;
    private String addOrdropRemark;
    /**
     * Extra charges, each stored and nullable on its own.
     */
    private Double loadingPrice;
    private Double unloadingPrice;
    private Double packPrice;
    private Double storePrice;
    private Double premium;
    private Double otherPrice;
    /**
     * Unboxing a null total, as in double t = dto.getAllTotalAmount(), throws
     * NullPointerException, so callers must check for null first; summing these values also
     * follows double rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private Double allTotalAmount;
    /**
     * Stored independently of allTotalAmount; this class never derives one from the other.
     */
    private Double disAllTotalAmount;

    public String getOrderGuid() {
        return orderGuid;
    }

    public void setOrderGuid(String orderGuid) {
        this.orderGuid = orderGuid;
    }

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

    public Double getBedisfreight() {
        return bedisfreight;
    }

    public void setBedisfreight(Double bedisfreight) {
        this.bedisfreight = bedisfreight;
    }

    public Double getFreight() {
        return freight;
    }

    public void setFreight(Double freight) {
        this.freight = freight;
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
}
