/*
 * Mutable, Serializable view of one consign order's details. It holds status codes, numbers and
 * ids, goods and stops, pickup and delivery modes, payment and receipt settings, requirements,
 * attachments, vehicle data, invoice and pricing codes, two button-flag objects, a device list and
 * a fee object. Every accessor reads or writes one field directly with no derivation, validation
 * or copying, so lists and nested objects are shared with the caller. Primitive codes default to 0
 * and all other fields to null until set.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;
import java.util.List;

/**
 * 委托单详情
 */
public class ConsignOrderDetailsVO implements Serializable {
    /**
     * 委托单状态：1-待同意 2-已同意 3-已拒绝 4-已发货 5-已签收 6-已签废
     */
    private int consignStatus;

    /**
     * 委托单状态：1-待同意/已拒绝 2-待接单/已同意 3-待发货 4-执行中（已到货前）5-执行中（已到货后、待签收前） 6-已签收 7-待派车 8-待执行 9-待签废
     */
    private int consignMainStatus;

    /**
     * 委托单号
     */
    private String consignOrderNumber;

    /**
     * 委托单Id
     */
    private String consignOrderId;

    /**
     * 货物信息
     */
    private List<GoodsInfoVO> goodsList;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 提货方式：0-自提 1-送货
     */
    private int pickupType;

    /**
     * 送货方式：0-卸货 1-送货
     */
    private int deliveryType;

    /**
     * 收款金额
     */
    private Double collectPayment;

    /**
     * 回单要求-返送
     */
    private int receiptBack;

    /**
     * 回单要求-寄送
     */
    private int receiptSend;

    /**
     * 限制要求
     */
    private String restrictionRequirements;

    /**
     * 服务要求
     */
    private String serviceRequirements;

    /**
     * 随附文件（逗号隔开）
     */
    private String enclosureUrl;

    /**
     * 备注
     */
    private String remarks;

    /**
     * 经停点
     */
    private List<PassingPointVO> passingPointList;

    /**
     * 操作按钮
     */
    private ConsignOrderDetailsButtonVO appButton;

    /**
     * 关联订单Id
     */
    private String relationOrderId;

    /**
     * 关联订单号
     */
    private String relationOrderNumber;

    /**
     * 总费用
     */
    private String goodsTotal;

    /**
     * 货物名称
     */
    private String goodsName;

    /**
     * 货物重量
     */
    private String goodsNumber;

    /**
     * 车型
     */
    private String carType;

    /**
     * 车型code
     */
    private String carTypeCode;

    /**
     * 车长
     */
    private String carLength;

    /**
     * 车长code
     */
    private String carLengthCode;

    /**
     * 是否开票：0-不开 1-开
     */
    private int isInvoice;

    /**
     * goodsTotal and goodsNumber are Strings, so any arithmetic on them needs the caller to parse
     * them, and the value may be null or non-numeric text.
     */
    public String getGoodsTotal() {
        return goodsTotal;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    /**
     * carType and carLength are display text kept beside separate code fields, and no method here
     * keeps a text consistent with its code.
     */
    public String getCarType() {
        return carType;
    }

    /**
     * 委托单号
     */
    private String inputNumber;

    /**
     * 支付方式
     */
    private String paymethod;

    public String getCarTypeCode() {
        return carTypeCode;
    }

    public String getCarLength() {
        return carLength;
    }

    public String getCarLengthCode() {
        return carLengthCode;
    }

    /**
     * isInvoice defaults to 0, which the documented codes treat as no invoice, so an unset
     * instance reads as not invoiced.
     */
    public int getIsInvoice() {
        return isInvoice;
    }

    /**
     * financeFeeInfoVo has no doc comment and is null until setFinanceFeeInfoVo is called. For
     * Java serialization of a populated instance to succeed, FeeInfoVO must itself be
     * Serializable, as must the element types of every list here.
     */
    private FeeInfoVO financeFeeInfoVo;

    /**
     * inputNumber is documented with the same wording as consignOrderNumber, but the two are
     * separate fields, and setting one leaves the other unchanged.
     */
    public String getInputNumber() {
        return inputNumber;
    }

    /**
     * paymethod is free text; no codes are defined or checked here.
     */
    public String getPaymethod() {
        return paymethod;
    }

    public FeeInfoVO getFinanceFeeInfoVo() {
        return financeFeeInfoVo;
    }

    /**
     * 委托单状态：1-待同意 2-已同意 3-已拒绝 4-已发货 5-已签收 6-已签废
     */
    public int getConsignStatus() {
        // consignStatus and consignMainStatus are separate ints. Both are 0 when unset, a value
        // outside both documented scales, and neither is derived from the other.
        return consignStatus;
    }

    /**
     * 委托单状态：1-待同意/已拒绝 2-待接单/已同意 3-待发货 4-执行中（已到货前）5-执行中（已到货后、待签收前） 6-已签收 7-待派车 8-待执行 9-待签废
     */
    public int getConsignMainStatus() {
        return consignMainStatus;
    }

    /**
     * 委托单号
     */
    public String getConsignOrderNumber() {
        return consignOrderNumber;
    }

    /**
     * 委托单Id
     */
    public String getConsignOrderId() {
        return consignOrderId;
    }

    /**
     * 货物信息
     */
    public List<GoodsInfoVO> getGoodsList() {
        // goodsList may be null or empty. Nothing here tells the two apart or substitutes an empty
        // list.
        return goodsList;
    }

    /**
     * 创建时间
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 提货方式：0-自提 1-送货
     */
    public int getPickupType() {
        return pickupType;
    }

    /**
     * 送货方式：0-卸货 1-送货
     */
    public int getDeliveryType() {
        return deliveryType;
    }

    /**
     * 收款金额
     */
    public Double getCollectPayment() {
        // collectPayment is boxed, so it can be null, and unboxing it to double without a check
        // throws NullPointerException.
        return collectPayment;
    }

    /**
     * 回单要求-返送
     */
    public int getReceiptBack() {
        // receiptBack and receiptSend are primitives here, so a missing count reads 0 rather than
        // null, unlike the Integer counts in AddOrderDTO.
        return receiptBack;
    }

    /**
     * 回单要求-寄送
     */
    public int getReceiptSend() {
        return receiptSend;
    }

    /**
     * 限制要求
     */
    public String getRestrictionRequirements() {
        return restrictionRequirements;
    }

    /**
     * 服务要求
     */
    public String getServiceRequirements() {
        return serviceRequirements;
    }

    /**
     * 随附文件（逗号隔开）
     */
    public String getEnclosureUrl() {
        // enclosureUrl stays one comma-joined string, such as "a,b" for two files, and splitting
        // it is left to the caller.
        return enclosureUrl;
    }

    /**
     * 备注
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * 经停点
     */
    public List<PassingPointVO> getPassingPointList() {
        // Returns the stored list itself. It is null when never set, and edits by the caller
        // change this object.
        return passingPointList;
    }

    /**
     * 操作按钮
     */
    public ConsignOrderDetailsButtonVO getAppButton() {
        // appButton and appLogButton share a type but are distinct fields. Setting one leaves the
        // other, which may be null, untouched.
        return appButton;
    }

    /**
     * 关联订单Id
     */
    public String getRelationOrderId() {
        return relationOrderId;
    }

    /**
     * 关联订单号
     */
    public String getRelationOrderNumber() {
        return relationOrderNumber;
    }

    /**
     * 委托单状态：1-待同意 2-已同意 3-已拒绝 4-已发货 5-已签收 6-已签废
     */
    public void setConsignStatus(int consignStatus) {
        // Any int is accepted, so codes outside the documented ranges pass through.
        this.consignStatus = consignStatus;
    }

    /**
     * 委托单状态：1-待同意/已拒绝 2-待接单/已同意 3-待发货 4-执行中（已到货前）5-执行中（已到货后、待签收前） 6-已签收 7-待派车 8-待执行 9-待签废
     */
    public void setConsignMainStatus(int consignMainStatus) {
        this.consignMainStatus = consignMainStatus;
    }

    /**
     * 委托单号
     */
    public void setConsignOrderNumber(String consignOrderNumber) {
        this.consignOrderNumber = consignOrderNumber;
    }

    /**
     * 委托单Id
     */
    public void setConsignOrderId(String consignOrderId) {
        this.consignOrderId = consignOrderId;
    }

    /**
     * 货物信息
     */
    public void setGoodsList(List<GoodsInfoVO> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * 创建时间
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 提货方式：0-自提 1-送货
     */
    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }

    /**
     * 送货方式：0-卸货 1-送货
     */
    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * 收款金额
     */
    public void setCollectPayment(Double collectPayment) {
        this.collectPayment = collectPayment;
    }

    /**
     * 回单要求-返送
     */
    public void setReceiptBack(int receiptBack) {
        this.receiptBack = receiptBack;
    }

    /**
     * 回单要求-寄送
     */
    public void setReceiptSend(int receiptSend) {
        this.receiptSend = receiptSend;
    }

    /**
     * 限制要求
     */
    public void setRestrictionRequirements(String restrictionRequirements) {
        this.restrictionRequirements = restrictionRequirements;
    }

    /**
     * 服务要求
     */
    public void setServiceRequirements(String serviceRequirements) {
        this.serviceRequirements = serviceRequirements;
    }

    /**
     * 随附文件（逗号隔开）
     */
    public void setEnclosureUrl(String enclosureUrl) {
        this.enclosureUrl = enclosureUrl;
    }

    /**
     * 备注
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * 经停点
     */
    public void setPassingPointList(List<PassingPointVO> passingPointList) {
        this.passingPointList = passingPointList;
    }

    /**
     * 操作按钮
     */
    public void setAppButton(ConsignOrderDetailsButtonVO appButton) {
        this.appButton = appButton;
    }

    /**
     * 关联订单Id
     */
    public void setRelationOrderId(String relationOrderId) {
        this.relationOrderId = relationOrderId;
    }

    /**
     * 关联订单号
     */
    public void setRelationOrderNumber(String relationOrderNumber) {
        this.relationOrderNumber = relationOrderNumber;
    }

    /**
     * 操作日志表数据
     */
    private ConsignOrderDetailsButtonVO appLogButton;

    /**
     * 绑卡日志
     */
    private List<OrderBindDeviceListVO> deviceVoList;

    /**
     * 配货单号
     */
    private String articleNumber;

    /**
     * deviceVoList is returned as stored, with no copy, and is null until setDeviceVoList is
     * called.
     */
    public List<OrderBindDeviceListVO> getDeviceVoList() {
        return deviceVoList;
    }

    /**
     * articleNumber is independent of both order numbers and is null until set.
     */
    public String getArticleNumber() {
        return articleNumber;
    }

    /**
     * Setters store arguments as given, including null or empty strings, and codes are not
     * cross-checked against display text.
     */
    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCarTypeCode(String carTypeCode) {
        this.carTypeCode = carTypeCode;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public void setCarLengthCode(String carLengthCode) {
        this.carLengthCode = carLengthCode;
    }

    public void setDeviceVoList(List<OrderBindDeviceListVO> deviceVoList) {
        this.deviceVoList = deviceVoList;
    }

    public void setArticleNumber(String articleNumber) {
        this.articleNumber = articleNumber;
    }

    /**
     * Returns the stored object itself, so changing its flags changes this instance.
     */
    public ConsignOrderDetailsButtonVO getAppLogButton() {
        return appLogButton;
    }

    public void setAppLogButton(ConsignOrderDetailsButtonVO appLogButton) {
        this.appLogButton = appLogButton;
    }

    public void setInputNumber(String inputNumber) {
        this.inputNumber = inputNumber;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public void setIsInvoice(int isInvoice) {
        this.isInvoice = isInvoice;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsTotal(String goodsTotal) {
        this.goodsTotal = goodsTotal;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public void setFinanceFeeInfoVo(FeeInfoVO financeFeeInfoVo) {
        this.financeFeeInfoVo = financeFeeInfoVo;
    }

    /**
     * 计价模式：0-普通计费 1-计重计费 2-按件计费 3-计体计费 4-计体重计费
     */
    private int pricingMode;

    /**
     * pricingMode defaults to 0, the first documented mode, so an instance that never received a
     * mode looks like ordinary pricing. Values beyond 4 are stored unchecked.
     */
    public int getPricingMode() {
        return pricingMode;
    }

    public void setPricingMode(int pricingMode) {
        this.pricingMode = pricingMode;
    }
}
