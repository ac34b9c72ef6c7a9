/*
 * Holds the full detail of one goods-source order as a mutable bean: scalar fields for delivery,
 * payment, sender, entrustor, carrier, expected vehicle and voice broadcast data, plus lists and
 * nested objects for goods lines, route points, fees, vehicle dispatch and button state. It does
 * no computing or checking; each getter returns its field and each setter overwrites it, so any
 * unset field reads null, zero or false. It implements Serializable, so Java serialization of an
 * instance succeeds only if every non-null nested object and list element is serializable too.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;
import java.util.List;

/**
 * 货源订单详情类（包含明细）
 */
public class BizGoodsOrderDetails implements Serializable {
    /**
     * An unset int reads 0, which is neither of the two codes listed beside it, so readers must
     * treat 0 as not given rather than as one of the two choices.
     */
    private int deliveryType;//是否送货 1 需要 2 不需要
    private String pickTime;//提货时间
    private String payMethod;//付款方式
    private String goodsName;//货物名称
    private String goodsSpec;//货物规格
    private String signPhoto;//电子签收单
    /**
     * Element type GoodsDetail differs from the OrderGoodInfo list in goodInfoList; the two lists
     * are stored separately and neither setter touches the other.
     */
    private List<GoodsDetail> goodsList;//货物明细
    private String productName;//	所属产品
    private String customerCode;//客户编码
    private String productId;//所属产品id
    /**
     * Kept as a raw int rather than the enum; passing it to BizGoodsOrderSearchType.getEnumForId
     * converts it, and the default 0 of an unset field then maps to ALL, not UNKNOWN.
     */
    private int bizGoodsOrderSearchType;
    /**
     * Boxed Double, so it stays null until set; unboxing a null value into a double throws
     * NullPointerException.
     */
    private Double consignmentFee;//代收金额
    /**
     * Stored independently of consignmentFee: setting this to 2 leaves any amount there untouched,
     * and a fresh object reads 0 here, outside the listed 1 and 2.
     */
    private int isConsignmentFee;//是否代收款 1 是 2 否

    private String remarks;//备注
    private String operatingTime;//作业时间
    /**
     * A float keeps about seven significant digits, so a reading such as 1234567.8 is stored as
     * 1234567.75; unset it reads 0.0.
     */
    private float mileage;//里程
    private String sender;
    private String senderCompany;
    private String senderCall;
    private String senderId;
    /**
     * Nested fee object, null until setFeeInfo is called; the getter hands back the stored object
     * itself.
     */
    private BizOrderFeeInfo feeInfo;
    private String relationOrderId;//承运来源运单ID
    /**
     * Boolean flag whose accessors are isSendCar and setIsSendCar; the similarly named sendCar
     * field below is a separate SendCarInfo object with getSendCar and setSendCar, and neither
     * pair updates the other.
     */
    private boolean isSendCar;//是否是派车单

    private String entrustEntName;//委托方

    private String entrustEntContact;  //联系人

    private String entrustEntCall;    //联系电话

    /**
     * Second goods list, of OrderGoodInfo, kept apart from goodsList; nothing here copies entries
     * between the two.
     */
    private List<OrderGoodInfo> goodInfoList;

    /**
     * Primitive, so an unset value reads 0.0 and cannot be told apart from a real zero, unlike the
     * nullable consignmentFee.
     */
    private double collectPayment;
    /**
     * 订单来源
     */
    private int orderSource;
    /**
     * Defaults to false; its setter is named setDoorPick, so the accessor pair is isDoorPick and
     * setDoorPick.
     */
    private boolean isDoorPick;

    private int bizOrderState;
    /**
     * orderId, consignOrderId, transportOrderId, relationOrderId and assembleOrderId are
     * independent strings; setting one never derives or checks another.
     */
    private String orderId;
    private String bizOrderType;
    /**
     * 货源ID
     */
    private String consignOrderId;

    private String expectCarType;
    private String expectCarLength;
    /**
     * Times here, like pickTime and operatingTime, are kept as raw strings with no parsing or
     * format check, so their format is whatever the source supplied.
     */
    private String expectDepartTime;
    private String expectArriveTime;

    private BizGoodsOrderButtonVO  orderButtonVO;
    private String voiceUrl;//货源语音播报URL
    private String phoneticWriting;//货源语音播报转文字内容
    /**
     * Plain int defaulting to 0 when no duration was supplied; it is not checked against voiceUrl,
     * so a URL with a duration of 0 can be stored.
     */
    private int voiceDuration;//货源语音播报时长，单位：秒

    /**
     * Returns null until setInputNumber has been called.
     */
    public String getInputNumber() {
        return inputNumber;
    }

    public void setInputNumber(String inputNumber) {
        this.inputNumber = inputNumber;
    }

    /**
     * Declared after its accessors; a field's position in a Java class does not change how the
     * accessors behave.
     */
    private String inputNumber;//货源编号

    public int getBizGoodsOrderSearchType() {
        return bizGoodsOrderSearchType;
    }

    public void setBizGoodsOrderSearchType(int bizGoodsOrderSearchType) {
        this.bizGoodsOrderSearchType = bizGoodsOrderSearchType;
    }

    public int getBizOrderState() {
        return bizOrderState;
    }

    public void setBizOrderState(int bizOrderState) {
        this.bizOrderState = bizOrderState;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getConsignOrderId() {
        return consignOrderId;
    }

    public void setConsignOrderId(String consignOrderId) {
        this.consignOrderId = consignOrderId;
    }

    /**
     * 运单ID
     */
    private String transportOrderId;

    /**
     * 货源工单号
     */
    private String consignNumber;

    /**
     * The four carrier fields are separate strings with no cross-check, so a name may be set
     * without an id or a phone number.
     */
    private String carrierEntId;//承运商id

    private String carrierEntName;//承运商名称

    private String carrierPersonName;//承运商联系人

    private String carrierPersonMobile;//承运商联系人电话

    private String assembleOrderId;

    /**
     * Null until setSendCar is called; getSendCar returns the very object stored, so changes made
     * through it show up here.
     */
    private SendCarInfo sendCar;

    /**
     * Route points stay in the order the list holds them; this class never sorts or inspects them.
     */
    private List<OrderPoint> pointList;

    public String getTransportOrderId() {
        return transportOrderId;
    }

    public void setTransportOrderId(String transportOrderId) {
        this.transportOrderId = transportOrderId;
    }

    public String getConsignNumber() {
        return consignNumber;
    }

    public void setConsignNumber(String consignNumber) {
        this.consignNumber = consignNumber;
    }

    public String getCarrierEntId() {
        return carrierEntId;
    }

    public void setCarrierEntId(String carrierEntId) {
        this.carrierEntId = carrierEntId;
    }

    public String getCarrierEntName() {
        return carrierEntName;
    }

    public void setCarrierEntName(String carrierEntName) {
        this.carrierEntName = carrierEntName;
    }

    public String getCarrierPersonName() {
        return carrierPersonName;
    }

    public void setCarrierPersonName(String carrierPersonName) {
        this.carrierPersonName = carrierPersonName;
    }

    public String getCarrierPersonMobile() {
        return carrierPersonMobile;
    }

    public void setCarrierPersonMobile(String carrierPersonMobile) {
        this.carrierPersonMobile = carrierPersonMobile;
    }

    public SendCarInfo getSendCar() {
        return sendCar;
    }

    public void setSendCar(SendCarInfo sendCar) {
        this.sendCar = sendCar;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this
     * object's list; it returns null if nothing was set.
     */
    public List<OrderGoodInfo> getGoodInfoList() {
        return goodInfoList;
    }

    public void setGoodInfoList(List<OrderGoodInfo> goodInfoList) {
        this.goodInfoList = goodInfoList;
    }

    public List<OrderPoint> getPointList() {
        return pointList;
    }

    public void setPointList(List<OrderPoint> pointList) {
        this.pointList = pointList;
    }

    public String getExpectCarType() {
        return expectCarType;
    }

    public void setExpectCarType(String expectCarType) {
        this.expectCarType = expectCarType;
    }

    public String getExpectCarLength() {
        return expectCarLength;
    }

    public void setExpectCarLength(String expectCarLength) {
        this.expectCarLength = expectCarLength;
    }

    public String getExpectDepartTime() {
        return expectDepartTime;
    }

    public void setExpectDepartTime(String expectDepartTime) {
        this.expectDepartTime = expectDepartTime;
    }

    public String getExpectArriveTime() {
        return expectArriveTime;
    }

    public void setExpectArriveTime(String expectArriveTime) {
        this.expectArriveTime = expectArriveTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Defaults to 0 when unset; the class stores the number as given and does not run any
     * countdown itself.
     */
    private int effectiveTimeMin;//指派中有效时长（服务端配置的时间，用于倒计时）

    public int getEffectiveTimeMin() {
        return effectiveTimeMin;
    }

    public void setEffectiveTimeMin(int effectiveTimeMin) {
        this.effectiveTimeMin = effectiveTimeMin;
    }

    /**
     * The accessor pair is isReceipt and setReceipt; the field itself is declared further down and
     * defaults to false.
     */
    public boolean isReceipt() {
        return isReceipt;
    }

    public void setReceipt(boolean receipt) {
        isReceipt = receipt;
    }

    private boolean isReceipt;

    public BizGoodsOrderButtonVO getOrderButtonVO() {
        return orderButtonVO;
    }

    public void setOrderButtonVO(BizGoodsOrderButtonVO orderButtonVO) {
        this.orderButtonVO = orderButtonVO;
    }

    public String getAssembleOrderId() {
        return assembleOrderId;
    }

    public void setAssembleOrderId(String assembleOrderId) {
        this.assembleOrderId = assembleOrderId;
    }

    public String getOperatingTime() {
        return operatingTime;
    }

    public void setOperatingTime(String operatingTime) {
        this.operatingTime = operatingTime;
    }

    public float getMileage() {
        return mileage;
    }

    public void setMileage(float mileage) {
        this.mileage = mileage;
    }

    public String getBizOrderType() {
        return bizOrderType;
    }

    public void setBizOrderType(String bizOrderType) {
        this.bizOrderType = bizOrderType;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderCompany() {
        return senderCompany;
    }

    public void setSenderCompany(String senderCompany) {
        this.senderCompany = senderCompany;
    }

    public String getSenderCall() {
        return senderCall;
    }

    public void setSenderCall(String senderCall) {
        this.senderCall = senderCall;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public BizOrderFeeInfo getFeeInfo() {
        return feeInfo;
    }

    public void setFeeInfo(BizOrderFeeInfo feeInfo) {
        this.feeInfo = feeInfo;
    }

    public String getRelationOrderId() {
        return relationOrderId;
    }

    public void setRelationOrderId(String relationOrderId) {
        this.relationOrderId = relationOrderId;
    }

    public boolean isSendCar() {
        return isSendCar;
    }

    public void setIsSendCar(boolean isSendCar) {
        this.isSendCar = isSendCar;
    }

    public String getEntrustEntName() {
        return entrustEntName;
    }

    public void setEntrustEntName(String entrustEntName) {
        this.entrustEntName = entrustEntName;
    }

    public String getEntrustEntContact() {
        return entrustEntContact;
    }

    public void setEntrustEntContact(String entrustEntContact) {
        this.entrustEntContact = entrustEntContact;
    }

    public String getEntrustEntCall() {
        return entrustEntCall;
    }

    public void setEntrustEntCall(String entrustEntCall) {
        this.entrustEntCall = entrustEntCall;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public boolean isDoorPick() {
        return isDoorPick;
    }

    public void setDoorPick(boolean doorPick) {
        isDoorPick = doorPick;
    }

    public String getPickTime() {
        return pickTime;
    }

    public void setPickTime(String pickTime) {
        this.pickTime = pickTime;
    }

    public double getCollectPayment() {
        return collectPayment;
    }

    public void setCollectPayment(double collectPayment) {
        this.collectPayment = collectPayment;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getSignPhoto() {
        return signPhoto;
    }

    public void setSignPhoto(String signPhoto) {
        this.signPhoto = signPhoto;
    }

    /**
     * Returns the stored reference rather than a copy, and null if setGoodsList was never called.
     */
    public List<GoodsDetail> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsDetail> goodsList) {
        this.goodsList = goodsList;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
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

    public int getIsConsignmentFee() {
        return isConsignmentFee;
    }

    public void setIsConsignmentFee(int isConsignmentFee) {
        this.isConsignmentFee = isConsignmentFee;
    }

    /**
     * May return null; assign the result to a Double or check for null before unboxing it.
     */
    public Double getConsignmentFee() {
        return consignmentFee;
    }

    public void setConsignmentFee(Double consignmentFee) {
        this.consignmentFee = consignmentFee;
    }
}
