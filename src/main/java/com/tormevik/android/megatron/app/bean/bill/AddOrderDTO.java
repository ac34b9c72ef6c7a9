/*
 * Mutable, Serializable bundle of what is submitted for one order: invoice, template and
 * order-type flags, pickup and delivery modes, vehicle type and length with their codes, payment,
 * receipt counts, requirements, attachments, remarks, stops and goods. Accessors read and write
 * fields directly, and none validates, converts or copies. The int flags default to 0 and the
 * other fields to null, so an instance built without setters has code 0 for every flag and no
 * vehicle, goods or stops.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;
import java.util.List;

public class AddOrderDTO implements Serializable {

    /**
     * 是否发票 0-不是  1-是
     */
    private int isInvoice;

    /**
     * 提货方式 0-自提  1-送货
     */
    private int pickupType;

    /**
     * 车长
     */
    private String carLength;

    /**
     * 车长code
     */
    private String carLengthCode;

    /**
     * 车型
     */
    private String carType;

    /**
     * 车型code
     */
    private String carTypeCode;

    /**
     * 送货类型 0-卸货  1-送货
     */
    private int deliveryType;

    /**
     * 是否模板 0-不是  1-是
     */
    private int isTemplate;

    /**
     * 收款金额
     */
    private Double collectPayment;

    /**
     * 回单份数-返送
     */
    private Integer receiptBack;

    /**
     * 回单份数-寄送
     */
    private Integer receiptSend;

    /**
     * 限制要求
     */
    private String restrictionRequirements;

    /**
     * 随附文件(逗号隔开)
     */
    private String enclosureUrl;

    /**
     * 服务要求
     */
    private String serviceRequirements;

    /**
     * 经停点
     */
    private List<PassingPointVO> passingPointDTOS;

    /**
     * 备注
     */
    private String remarks;

    /**
     * 委托企业名称
     */
    private String entName;

    /**
     * 订单Id
     */
    private String orderId;

    /**
     * 订单来源
     */
    private int orderSource;

    /**
     * 订单类型 0-计划单  1-实时单
     */
    private int orderType;

    /**
     * 货物参数
     */
    private List<GoodsInfoVO> goodsDTOList;

    public String getCarLength() {
        return carLength;
    }

    public String getCarLengthCode() {
        return carLengthCode;
    }

    /**
     * carLine is declared below these getters, but Java field order does not affect the accessors.
     * Within this class it changes only through setCarLine.
     */
    public String getCarLine() {
        return carLine;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarTypeCode() {
        return carTypeCode;
    }

    /**
     * 承运线路
     */
    private String carLine;

    /**
     * collectPayment is a Double, so an unset amount is null rather than 0.0. Callers that unbox
     * it must check for null first.
     */
    public Double getCollectPayment() {
        return collectPayment;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    /**
     * enclosureUrl is one comma-separated string, so three attachments travel as "a,b,c" and
     * whoever reads them must split the string.
     */
    public String getEnclosureUrl() {
        return enclosureUrl;
    }

    public String getEntName() {
        return entName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public List<GoodsInfoVO> getGoodsDTOList() {
        return goodsDTOList;
    }

    /**
     * isInvoice, isTemplate, pickupType, deliveryType and orderType are primitives that accept any
     * int, so values outside the documented 0 and 1 pass through unchecked.
     */
    public int getIsInvoice() {
        return isInvoice;
    }

    public int getIsTemplate() {
        return isTemplate;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Unlike the other int codes here, orderSource has no documented values, and any int is
     * accepted.
     */
    public int getOrderSource() {
        return orderSource;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * The stop list is stored as given, so null, an empty list or a list with repeated points is
     * kept unchanged.
     */
    public List<PassingPointVO> getPassingPointDTOS() {
        return passingPointDTOS;
    }

    public int getPickupType() {
        return pickupType;
    }

    /**
     * The two receipt counts are Integers, so null (not given) stays distinct from 0 copies.
     */
    public Integer getReceiptBack() {
        return receiptBack;
    }

    public Integer getReceiptSend() {
        return receiptSend;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRestrictionRequirements() {
        return restrictionRequirements;
    }

    public String getServiceRequirements() {
        return serviceRequirements;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public void setCarLengthCode(String carLengthCode) {
        this.carLengthCode = carLengthCode;
    }

    public void setCarLine(String carLine) {
        this.carLine = carLine;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCarTypeCode(String carTypeCode) {
        this.carTypeCode = carTypeCode;
    }

    public void setCollectPayment(Double collectPayment) {
        this.collectPayment = collectPayment;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setEnclosureUrl(String enclosureUrl) {
        this.enclosureUrl = enclosureUrl;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setGoodsDTOList(List<GoodsInfoVO> goodsDTOList) {
        this.goodsDTOList = goodsDTOList;
    }

    public void setIsInvoice(int isInvoice) {
        this.isInvoice = isInvoice;
    }

    public void setIsTemplate(int isTemplate) {
        this.isTemplate = isTemplate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPassingPointDTOS(List<PassingPointVO> passingPointDTOS) {
        this.passingPointDTOS = passingPointDTOS;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }

    public void setReceiptBack(Integer receiptBack) {
        this.receiptBack = receiptBack;
    }

    public void setReceiptSend(Integer receiptSend) {
        this.receiptSend = receiptSend;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRestrictionRequirements(String restrictionRequirements) {
        this.restrictionRequirements = restrictionRequirements;
    }

    public void setServiceRequirements(String serviceRequirements) {
        this.serviceRequirements = serviceRequirements;
    }
}
