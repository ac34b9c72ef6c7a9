/*
 * Serializable bean for one contract price entry on a route. It holds a quote-type code, a
 * route-type code, a kilometre range, a sort value, a charge unit and the list of price bands as
 * ContractLinePriceRangeListVO. Each setter stores its value and each getter returns it unchanged,
 * with no check that distanceMin is at most distanceMax.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;
import java.util.List;

/**
 * 合同线路价格VO
 *
 */
public class ContractLinePriceListVO implements Serializable {

    /**
     * 报价类型
     */
    private int priceType;
    /**
     * 线路类型:0起始终点;1收发货人
     */
    private int lineType;
    /**
     * 路线公里数范围最小值
     */
    private int distanceMin;
    /**
     * 路线公里数范围最大值
     */
    private int distanceMax;

    /**
     * 排序
     */
    private int sort;

    /**
     * 计费单位
     */
    private Integer chargeUnit;

    /**
     * 价格范围集合
     */
    private List<ContractLinePriceRangeListVO> rangeList;

    public int getPriceType() {
        return priceType;
    }

    /**
     * Codes 0 and 1 from its field comment match START_TO_FINISH and CONSIGNEE_TO_SHIPPER in
     * ContractLineType.
     */
    public int getLineType() {
        return lineType;
    }

    public int getDistanceMin() {
        return distanceMin;
    }

    public int getDistanceMax() {
        return distanceMax;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Unlike the other numeric fields this is a boxed Integer, so it reads null when never set
     * instead of 0.
     */
    public Integer getChargeUnit() {
        return chargeUnit;
    }

    /**
     * Returns the stored list itself, or null if setRangeList was never called.
     */
    public List<ContractLinePriceRangeListVO> getRangeList() {
        return rangeList;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public void setDistanceMin(int distanceMin) {
        this.distanceMin = distanceMin;
    }

    public void setDistanceMax(int distanceMax) {
        this.distanceMax = distanceMax;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setChargeUnit(Integer chargeUnit) {
        this.chargeUnit = chargeUnit;
    }

    public void setRangeList(List<ContractLinePriceRangeListVO> rangeList) {
        this.rangeList = rangeList;
    }
}
