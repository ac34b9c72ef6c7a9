/*
 * Mutable row model for one entry in a paged list of consign orders. It holds the order's id and
 * number, the linked order, the creation time, the entrusting enterprise, stops, goods, pickup and
 * delivery modes, and a nested button-flag object. Each accessor reads or writes one field
 * directly, and nothing is derived, checked or copied. Two status codes are kept side by side, and
 * neither is computed from the other here.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.util.List;

/**
 * 功能：委托单管理-我承运的委托单列表-分页vo
 */
public class CarrierConsignOrderManageListVO {
    /**
     * 委托单Id
     */
    private String consignOrderId;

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
     * 关联订单Id
     */
    private String relationOrderId;

    /**
     * 关联订单号
     */
    private String relationOrderNumber;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 委托企业
     */
    private String entrustEnt;

    /**
     * 经停点
     */
    private List<PassingPointVO> passingPointList;

    /**
     * 货物信息
     */
    private List<GoodsInfoVO> goodsList;

    /**
     * 提货方式：0-自提 1-送货
     */
    private int pickupType;

    /**
     * 送货方式：0-卸货 1-送货
     */
    private int deliveryType;

    /**
     * 操作按钮（记录表）
     */
    private CarrierConsignOrderManageListButtonVO appLogButton;

    /**
     * 委托单Id
     */
    public String getConsignOrderId() {
        return consignOrderId;
    }

    /**
     * 委托单Id
     */
    public void setConsignOrderId(String consignOrderId) {
        // Setters store values as given, so null ids and ids repeated across rows are not rejected
        // here.
        this.consignOrderId = consignOrderId;
    }

    /**
     * 委托单状态：1-待同意 2-已同意 3-已拒绝 4-已发货 5-已签收 6-已签废
     */
    public int getConsignStatus() {
        // consignStatus and consignMainStatus are independent ints, and setting one never changes
        // the other. Both default to 0, which neither documented scale uses, so an unset row can
        // be told apart from any real status.
        return consignStatus;
    }

    /**
     * 委托单状态：1-待同意 2-已同意 3-已拒绝 4-已发货 5-已签收 6-已签废
     */
    public void setConsignStatus(int consignStatus) {
        this.consignStatus = consignStatus;
    }

    /**
     * 委托单状态：1-待同意/已拒绝 2-待接单/已同意 3-待发货 4-执行中（已到货前）5-执行中（已到货后、待签收前） 6-已签收 7-待派车 8-待执行 9-待签废
     */
    public int getConsignMainStatus() {
        return consignMainStatus;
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
    public String getConsignOrderNumber() {
        return consignOrderNumber;
    }

    /**
     * 委托单号
     */
    public void setConsignOrderNumber(String consignOrderNumber) {
        this.consignOrderNumber = consignOrderNumber;
    }

    /**
     * 关联订单Id
     */
    public String getRelationOrderId() {
        return relationOrderId;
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
    public String getRelationOrderNumber() {
        return relationOrderNumber;
    }

    /**
     * 关联订单号
     */
    public void setRelationOrderNumber(String relationOrderNumber) {
        this.relationOrderNumber = relationOrderNumber;
    }

    /**
     * 创建时间
     */
    public String getCreateTime() {
        // createTime is kept as text, and this class neither parses nor formats it.
        return createTime;
    }

    /**
     * 创建时间
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 委托企业
     */
    public String getEntrustEnt() {
        return entrustEnt;
    }

    /**
     * 委托企业
     */
    public void setEntrustEnt(String entrustEnt) {
        this.entrustEnt = entrustEnt;
    }

    /**
     * 经停点
     */
    public List<PassingPointVO> getPassingPointList() {
        // Returns the stored list reference, so a caller that edits it edits this row. It returns
        // null if no list was set.
        return passingPointList;
    }

    /**
     * 经停点
     */
    public void setPassingPointList(List<PassingPointVO> passingPointList) {
        // Keeps the caller's list itself, not a copy.
        this.passingPointList = passingPointList;
    }

    /**
     * 货物信息
     */
    public List<GoodsInfoVO> getGoodsList() {
        return goodsList;
    }

    /**
     * 货物信息
     */
    public void setGoodsList(List<GoodsInfoVO> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * 提货方式：0-自提 1-送货
     */
    public int getPickupType() {
        // pickupType and deliveryType default to 0, which the documented codes read as self pickup
        // and unloading, so an unset row looks like that choice.
        return pickupType;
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
    public int getDeliveryType() {
        return deliveryType;
    }

    /**
     * 送货方式：0-卸货 1-送货
     */
    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * 操作按钮（记录表）
     */
    public CarrierConsignOrderManageListButtonVO getAppLogButton() {
        // appLogButton is null when no button object was set, so callers reading its flag must
        // check for null first.
        return appLogButton;
    }

    /**
     * 操作按钮（记录表）
     */
    public void setAppLogButton(CarrierConsignOrderManageListButtonVO appLogButton) {
        this.appLogButton = appLogButton;
    }
}
