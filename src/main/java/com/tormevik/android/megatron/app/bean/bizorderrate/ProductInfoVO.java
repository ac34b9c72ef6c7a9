/*
 * Describes one transport product with its totals, its separate fees and its capacity counts.
 * Besides the getters and setters, getAllServiceFee folds six of the fee fields into one service
 * charge through DoubleUtil.doubleAdd. pickUpFee, deliveryFee and both totals stay outside that
 * sum. The object is Serializable and holds no state beyond its fields.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

import com.tormevik.android.common.resource.util.DoubleUtil;

import java.io.Serializable;

/**
 * 运输产品信息
 */
public class ProductInfoVO implements Serializable {

    private String productId;// id
    private String productName;// 产品名称
    /**
     * Typed Double even though its comment allows only the flag values 1 and 0, so callers compare
     * a boxed Double such as 1.0, not an int.
     */
    private Double bedisfreight;// 是否可计算运费 1可计算,0不可计算
    /**
     * Both totals are set from outside. Nothing here checks that the discounted total is at most
     * the full total, or that either equals the sum of the fees.
     */
    private Double allTotalAmount;//总金额
    private Double disTotalAmount;//优惠后总金额
    private Double pickUpFee;//提货费
    private Double deliveryFee;//送货费
    private Double packingFee;//装包费
    private Double loadingFee;//装货费
    private Double disburdenFee;//卸货费
    private Double storageFee;//入库费
    private Double insuranceFee;//保险费
    private Double otherFee;//其他费
    /**
     * The counts are boxed Integers and stay null when not supplied.
     */
    private Integer transportNum;//运力数量
    private Integer collectNum;//普通仓库的仓位数目
    private Integer serviceNum;//服务的数量

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Double getBedisfreight() {
        return bedisfreight;
    }

    public void setBedisfreight(Double bedisfreight) {
        this.bedisfreight = bedisfreight;
    }

    public Double getAllTotalAmount() {
        return allTotalAmount;
    }

    public void setAllTotalAmount(Double allTotalAmount) {
        this.allTotalAmount = allTotalAmount;
    }

    public Double getDisTotalAmount() {
        return disTotalAmount;
    }

    public void setDisTotalAmount(Double disTotalAmount) {
        this.disTotalAmount = disTotalAmount;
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

    public Double getPackingFee() {
        return packingFee;
    }

    public void setPackingFee(Double packingFee) {
        this.packingFee = packingFee;
    }

    public Double getLoadingFee() {
        return loadingFee;
    }

    public void setLoadingFee(Double loadingFee) {
        this.loadingFee = loadingFee;
    }

    public Double getDisburdenFee() {
        return disburdenFee;
    }

    public void setDisburdenFee(Double disburdenFee) {
        this.disburdenFee = disburdenFee;
    }

    public Double getStorageFee() {
        return storageFee;
    }

    public void setStorageFee(Double storageFee) {
        this.storageFee = storageFee;
    }

    public Double getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(Double insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public Double getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(Double otherFee) {
        this.otherFee = otherFee;
    }

    public Integer getTransportNum() {
        return transportNum;
    }

    public void setTransportNum(Integer transportNum) {
        this.transportNum = transportNum;
    }

    public Integer getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(Integer collectNum) {
        this.collectNum = collectNum;
    }

    public Integer getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(Integer serviceNum) {
        this.serviceNum = serviceNum;
    }

    /**
     * Passes the packing, loading, disburden, storage, insurance and other fees, in that order, to
     * DoubleUtil.doubleAdd and returns a primitive double; for example, 10 + 20 + 5 + 0 + 3 + 2
     * gives 40. Pickup and delivery fees are left out, so a full charge has to add them
     * separately. How null fees are treated rests on doubleAdd.
     */
    public double getAllServiceFee(){
        return DoubleUtil.doubleAdd(packingFee, loadingFee, disburdenFee, storageFee,insuranceFee, otherFee);
    }
}
