/*
 * Holds the fields of one goods-source order: ids, state code and label, route ends, vehicle and
 * driver, logistics company, goods name and spec, two button-state objects, a dynamics object and
 * voice broadcast data. Each getter returns its field and each setter overwrites it, with no
 * checks or derived values, so unset fields read null, 0 or false. Unlike BizGoodsOrderDetails it
 * does not implement Serializable, so Java serialization of an instance throws
 * NotSerializableException.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.util.List;

public class BizGoodsOrderInfo {

    /**
     * createTime and downTime are raw strings; nothing here parses them or checks that one comes
     * before the other.
     */
    private String createTime;//下发时间
    private String downTime;//回复接单失效时间
    private String orderId;//订单ID
    /**
     * A bare int with no link to stateName; setting one never updates the other, so the two can
     * disagree.
     */
    private int orderState;//订单状态
    /**
     * Unset it reads 0; the class keeps no list of valid types and accepts any int.
     */
    private int orderType;//订单类型
    private String originatingSite;
    private String destination;
    /**
     * Primitive double, so 0.0 is both the unset value and a real zero cost.
     */
    private double vehicleCost;

    private String consignOrderId;
    /**
     * Stored apart from consignOrderId; neither is derived from or checked against the other.
     */
    private String consignOrderNumber;

    private String firstDriverName;
    private String plateNumber;

    private int documentType;

    private String taskId;

    /**
     * Defaults to false until setShowPosition(true) is called.
     */
    private boolean showPosition;

    private String carTypeName;
    private String carLength;
    private String carDepartTime;

    private String logisticsCompanyId;
    private String logisticsCompany;
    private String logisticsCall;

    private String goodsName;
    private String stateName;

    private int orderSource;

    /**
     * Two independent button-state objects of the same type; each has its own accessors and either
     * may be null.
     */
    private BizGoodsOrderButtonVO appButtonShipperVo;
    private BizGoodsOrderButtonVO scrappyAppButtonShipperVo;
    private String firstPersonMobile;

    private String assembleOrderId;

    /**
     * The getter returns this stored list itself, so changes made through it show up here; it is
     * null until setGoods is called.
     */
    private List<OrderGoodInfo> goods;

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    /**
     * Declared after its accessors; position in the class has no effect on them.
     */
    private String goodsSpec;
    /**
     * An unset value reads 0, outside the 1 and 2 noted beside it.
     */
    private int flowType;//当前流程（1上个司机，2下个司机）

    /**
     * The unit is not fixed by this class; the long is stored and returned as set, defaulting to
     * 0.
     */
    private long reminderAgainInterval;//达到多长时间后，可显示再次提醒按钮

    /**
     * Null until setBizDynamic is called; the getter returns the same object that was stored.
     */
    private BizDynamic bizDynamic;//订单动态

    /**
     * voiceUrl, phoneticWriting and voiceDuration mirror the voice fields of BizGoodsOrderDetails
     * but are stored separately here; the duration defaults to 0.
     */
    private String voiceUrl;
    private String phoneticWriting;//语音播报转文字内容
    private int voiceDuration;
    public String getFirstPersonMobile() {
        return firstPersonMobile;
    }

    public void setFirstPersonMobile(String firstPersonMobile) {
        this.firstPersonMobile = firstPersonMobile;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getFirstDriverName() {
        return firstDriverName;
    }

    public void setFirstDriverName(String firstDriverName) {
        this.firstDriverName = firstDriverName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCarDepartTime() {
        return carDepartTime;
    }

    public void setCarDepartTime(String carDepartTime) {
        this.carDepartTime = carDepartTime;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public long getReminderAgainInterval() {
        return reminderAgainInterval;
    }

    public void setReminderAgainInterval(long reminderAgainInterval) {
        this.reminderAgainInterval = reminderAgainInterval;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getLogisticsCall() {
        return logisticsCall;
    }

    public void setLogisticsCall(String logisticsCall) {
        this.logisticsCall = logisticsCall;
    }

    public boolean isShowPosition() {
        return showPosition;
    }

    public void setShowPosition(boolean showPosition) {
        this.showPosition = showPosition;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public String getLogisticsCompanyId() {
        return logisticsCompanyId;
    }

    public void setLogisticsCompanyId(String logisticsCompanyId) {
        this.logisticsCompanyId = logisticsCompanyId;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public BizGoodsOrderButtonVO getAppButtonShipperVo() {
        return appButtonShipperVo;
    }

    public void setAppButtonShipperVo(BizGoodsOrderButtonVO appButtonShipperVo) {
        this.appButtonShipperVo = appButtonShipperVo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getVehicleCost() {
        return vehicleCost;
    }

    public void setVehicleCost(double vehicleCost) {
        this.vehicleCost = vehicleCost;
    }

    public String getOriginatingSite() {
        return originatingSite;
    }

    public void setOriginatingSite(String originatingSite) {
        this.originatingSite = originatingSite;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getConsignOrderNumber() {
        return consignOrderNumber;
    }

    public void setConsignOrderNumber(String consignOrderNumber) {
        this.consignOrderNumber = consignOrderNumber;
    }

    public String getConsignOrderId() {
        return consignOrderId;
    }

    public void setConsignOrderId(String consignOrderId) {
        this.consignOrderId = consignOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getAssembleOrderId() {
        return assembleOrderId;
    }

    public void setAssembleOrderId(String assembleOrderId) {
        this.assembleOrderId = assembleOrderId;
    }

    public int getFlowType() {
        return flowType;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    public BizDynamic getBizDynamic() {
        return bizDynamic;
    }

    public void setBizDynamic(BizDynamic bizDynamic) {
        this.bizDynamic = bizDynamic;
    }

    public BizGoodsOrderButtonVO getScrappyAppButtonShipperVo() {
        return scrappyAppButtonShipperVo;
    }

    public void setScrappyAppButtonShipperVo(BizGoodsOrderButtonVO scrappyAppButtonShipperVo) {
        this.scrappyAppButtonShipperVo = scrappyAppButtonShipperVo;
    }

    public String getDownTime() {
        return downTime;
    }

    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }

    public List<OrderGoodInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderGoodInfo> goods) {
        this.goods = goods;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getPhoneticWriting() {
        return phoneticWriting;
    }

    public void setPhoneticWriting(String phoneticWriting) {
        this.phoneticWriting = phoneticWriting;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }
}
