/*
 * Describes one piece of a split consignment order: its id, piece count, weight and volume, its
 * payment split and pay type, and a flag marking an update to an existing split. The flag is set
 * only by the constructor or setUpdateSplit. Every other field is a primitive or String that
 * starts at 0 or null. isGoodsEmpty reads only the goods quantities, and the class implements
 * Serializable.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class SplitConsignOrder implements Serializable {

    private boolean updateSplit;//是否更新拆单
    private String guid;//拆货单id
    private int goodsNum;//件数
    private double weight;//重量
    private double volume;//体积
    private double nowPay;//现付
    private double arrivePay;//到付
    private double backPay;//回付
    private double monthPay;//月结
    private double totalAmount;//总运费
    private double collectFee;//代收款
    private String payType;//付款方式

    /**
     * This is the only constructor, so every new piece must state updateSplit explicitly.
     */
    public SplitConsignOrder(boolean updateSplit) {
        this.updateSplit = updateSplit;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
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

    /**
     * The total freight is returned as stored; it is not summed from nowPay, arrivePay, backPay or
     * monthPay.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getCollectFee() {
        return collectFee;
    }

    public void setCollectFee(double collectFee) {
        this.collectFee = collectFee;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public boolean isUpdateSplit() {
        return updateSplit;
    }

    public void setUpdateSplit(boolean updateSplit) {
        this.updateSplit = updateSplit;
    }

    /**
     * True only when count, weight and volume are all exactly zero. For example, 0 pieces, 0.0
     * weight and 0.5 volume gives false, while a tiny weight such as 0.0001 also gives false
     * because of the == comparison. Money fields are not checked, so a piece with fees but no
     * goods still counts as empty.
     */
    public boolean isGoodsEmpty() {
        return goodsNum == 0 && weight == 0 && volume == 0;
    }
}
