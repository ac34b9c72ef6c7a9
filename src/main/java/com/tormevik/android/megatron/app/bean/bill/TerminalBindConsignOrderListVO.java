/*
 * Holds one consignment entry for the loading list: enterprise names, id and number, statuses,
 * creation time, pickup and delivery modes, and lists of goods and passing points. Values are
 * stored as set. Both list getters return the stored list itself, which is null until a setter
 * runs.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.util.List;

/**
 * 车端对待装货界面，根据订单Id查询订单列表接口返回的实体
 */
public class TerminalBindConsignOrderListVO {
    /**
     * Kept apart from entrustEnt; nothing here derives one from the other.
     */
    private String entName; //托运企业名称（用于车端的订单列表企业展示）
    private String entrustEnt;//委托方
    private String consignOrderId;//运单Id
    private String consignOrderNumber;//运单编号
    /**
     * consignMainStatus and consignStatus carry the same code comment but are separate fields,
     * each set on its own.
     */
    private int consignMainStatus;//运单状态
    private String createTime;//创建时间
    /**
     * Primitive, so an unset value reads 0, the no-pickup value. deliveryType also reads 0 when
     * unset, which is neither of its listed modes.
     */
    private int pickupType;//上门揽收 0 无需 1需要
    private int deliveryType;//送货方式 1送货上门 2仓库自提
    /**
     * The setter stores the caller's list, so later changes to that list show through the getter.
     */
    private List<GoodsInfoVO> goodsList;//货物信息
    private List<PassingPointVO> passingPointList;//途经点
    private int consignStatus;//运单状态

    public int getConsignMainStatus() {
        return consignMainStatus;
    }

    public String getConsignOrderId() {
        return consignOrderId;
    }

    public String getConsignOrderNumber() {
        return consignOrderNumber;
    }

    public int getConsignStatus() {
        return consignStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getEntName() {
        return entName;
    }

    public String getEntrustEnt() {
        return entrustEnt;
    }

    public List<GoodsInfoVO> getGoodsList() {
        return goodsList;
    }

    public List<PassingPointVO> getPassingPointList() {
        return passingPointList;
    }

    public int getPickupType() {
        return pickupType;
    }

    public void setConsignMainStatus(int consignMainStatus) {
        this.consignMainStatus = consignMainStatus;
    }

    public void setConsignOrderId(String consignOrderId) {
        this.consignOrderId = consignOrderId;
    }

    public void setConsignOrderNumber(String consignOrderNumber) {
        this.consignOrderNumber = consignOrderNumber;
    }

    public void setConsignStatus(int consignStatus) {
        this.consignStatus = consignStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setEntrustEnt(String entrustEnt) {
        this.entrustEnt = entrustEnt;
    }

    public void setGoodsList(List<GoodsInfoVO> goodsList) {
        this.goodsList = goodsList;
    }

    public void setPassingPointList(List<PassingPointVO> passingPointList) {
        this.passingPointList = passingPointList;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }
}
