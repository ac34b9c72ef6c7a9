/*
 * Carries the values of a reimbursement approval form for one vehicle: its id and plate number,
 * remarks, a picture field, labour and parts costs, a total, a date, and unit price, quantity and
 * subtotal. Every value, amounts and date included, is a String. Nothing here computes totalCost
 * or subAmount or checks them against the other amounts, so whether they agree depends entirely on
 * whoever sets them.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;

/**
 * 报销审批suiteValue值
 */
public class SuiteReimbursementValueVO implements Serializable {
    // 车辆id
    private String entCarGuid;
    // 车牌号
    private String plateNumber;
    // 备注
    private String remarks;
    // 图片列表
    private String picture;
    /*
     * 工时费
     */
    private String labourCost;
    /*
     * 配件费
     */
    private String parts;
    /*
     * 合计费用
     */
    private String totalCost;
    /*
     * 日期
     */
    private String dateTime;
    /*
     * 单价
     */
    private String unitPrice;
    /*
     * 数量
     */
    private String number;
    /*
     * 小计
     */
    private String subAmount;

    public String getEntCarGuid() {
        return entCarGuid;
    }

    public void setEntCarGuid(String entCarGuid) {
        this.entCarGuid = entCarGuid;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Held as one String; this class imposes no format on how picture data is written into it.
     */
    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLabourCost() {
        return labourCost;
    }

    public void setLabourCost(String labourCost) {
        this.labourCost = labourCost;
    }

    public String getParts() {
        return parts;
    }

    public void setParts(String parts) {
        this.parts = parts;
    }

    public String getTotalCost() {
        return totalCost;
    }

    /**
     * Accepts any text, including non-numeric or negative values; no arithmetic is done on it
     * here.
     */
    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getDateTime() {
        return dateTime;
    }

    /**
     * Stored as text with no date parsing, so whatever format the caller uses passes through
     * unchanged.
     */
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getNumber() {
        return number;
    }

    /**
     * A String rather than a number, so a quantity such as 2 is stored as the text "2".
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public String getSubAmount() {
        return subAmount;
    }

    public void setSubAmount(String subAmount) {
        this.subAmount = subAmount;
    }
}
