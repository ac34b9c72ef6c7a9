/*
 * Serializable bean for one price band inside a ContractLinePriceListVO. It holds integer codes
 * for billing method, price unit and range unit, and an integer range bounded by rangeMin and
 * rangeMax. It also holds the minimum, maximum, starting and fixed prices as doubles, plus a
 * formula string. Each getter returns what its setter stored. Nothing checks that rangeMin is at
 * most rangeMax or that minPrice is at most maxPrice.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;

/**
 * 合同价格范围VO
 *
 */
public class ContractLinePriceRangeListVO implements Serializable {

    /**
     *计费方式
     */
    private int billingMethod;

    /**
     *价格单位
     */
    private int priceUnit;
    /**
     *区间单位
     */
    private int rangeUnit;

    /**
     *区间范围最大值
     */
    private int rangeMax;

    /**
     *区间范围最小值
     */
    private int rangeMin;
    /**
     *最大价格
     */
    private double maxPrice;

    /**
     *最小价格
     */
    private double minPrice;

    /**
     *首位价格
     */
    private double startNumber;

    /**
     *固定价格
     */
    private double price;

    /**
     *计算公式
     */
    private String formula;

    public int getBillingMethod() {
        return billingMethod;
    }

    /**
     * Read as a ContractPriceUnitType code, 0 gives YUAN_SQUARE, 1 gives YUAN_NUMBER, 2 gives
     * YUAN, and any other value gives UNKNOWN.
     */
    public int getPriceUnit() {
        return priceUnit;
    }

    /**
     * Read as a ContractRangeUnitType code, 0 gives KM and 4 gives ROUND_TRIP_TIME; any value
     * outside 0 to 4 gives UNKNOWN.
     */
    public int getRangeUnit() {
        return rangeUnit;
    }

    public int getRangeMax() {
        return rangeMax;
    }

    public int getRangeMin() {
        return rangeMin;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public double getStartNumber() {
        return startNumber;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Stored as free text with no parsing here; an unset formula reads null.
     */
    public String getFormula() {
        return formula;
    }

    public void setBillingMethod(int billingMethod) {
        this.billingMethod = billingMethod;
    }

    public void setPriceUnit(int priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setRangeUnit(int rangeUnit) {
        this.rangeUnit = rangeUnit;
    }

    public void setRangeMax(int rangeMax) {
        this.rangeMax = rangeMax;
    }

    public void setRangeMin(int rangeMin) {
        this.rangeMin = rangeMin;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public void setStartNumber(int startNumber) {
        this.startNumber = startNumber;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }
}
