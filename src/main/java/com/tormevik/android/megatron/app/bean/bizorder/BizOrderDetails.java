/*
 * Holds the data of one operations-center order as plain mutable fields with getter and setter
 * pairs and no logic of its own. Nested objects carry grouped data: two BizOrderFeeInfo instances
 * for the receivable and payable fees, a BizOrderButtonVO and a ScrappyAppButtonVo for which
 * actions to show, plus lists of route points and goods. Getters return the stored references, so
 * changing a returned list or nested object changes this instance too. Implementing Serializable
 * lets an instance go through Java serialization.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;
import java.util.List;

/**
 * 运营中心订单明细
 */
public class BizOrderDetails implements Serializable {

    /**
     * Stored as a raw int code; nothing here checks it against the enum named in the comment, and
     * an unset value reads 0.
     */
    private int orderType;                  // 运单类型 枚举: BizOrderType
    private int bizOrderSearchType;         // 查询类型 枚举: BizOrderSearchType
    private int bizOrderState;              // 订单流转状态 枚举: BizOrderStateEnum
    /**
     * The order identifiers are independent strings, null until set; no method derives one from
     * another or checks that they match.
     */
    private String orderId;
    private String consignOrderId;
    private String transportOrderId;
    private String consignNumber;
    private String carrierEntId;            // 承运方id
    private String carrierEntName;          // 承运方名称
    private String carrierPersonName;       // 承运方联系人
    private String carrierPersonMobile;     // 承运方联系人手机号
    /**
     * The receivable and payable fees are separate BizOrderFeeInfo objects, null until set; the
     * setters keep the reference passed in, so passing one object to both makes the two share
     * state.
     */
    private BizOrderFeeInfo receivableFee;  // 应收
    private BizOrderFeeInfo copeWithFee;    // 应付
    /**
     * Null until set; the getter hands back the stored SendCarInfo itself.
     */
    private SendCarInfo sendCar;
    /**
     * Route points held as the caller's own list, not a copy; null means none supplied, and edits
     * made through getPointList change this order.
     */
    private List<OrderPoint> pointList;
    /**
     * Car type, car length and the expected times are kept as text exactly as supplied; no parsing
     * or format check happens here.
     */
    private String expectCarType;           // 整车预选车型
    private String expectCarLength;         // 车长
    private String expectDepartTime;        // 期望出发时间
    private String expectArriveTime;        // 期望到达时间
    private String remarks;
    /**
     * Primitive int, so an order with no value set reads 0 rather than null.
     */
    private int effectiveTimeMin;
    /**
     * Named with an is prefix, but its accessors are isReceipt() and setReceipt(boolean); it is
     * separate from the isReceipt flag in BizOrderFeeInfo and nothing copies one into the other.
     */
    private boolean isReceipt;              // 是否回单
    /**
     * Null until set, so callers must check it before reading any button flag through it.
     */
    private BizOrderButtonVO orderButtonVO; // 运营订单按钮显示状态
    private String assembleOrderId;         // 组单结果
    private String operatingTime;           // 营运时间
    /**
     * Float mileage reads 0.0 when never set, which cannot be told apart from a real zero.
     */
    private float mileage;                  // 里程
    /**
     * Text field distinct from the int orderType above; the two are set independently.
     */
    private String bizOrderType;            // 单据类型
    private String sender;                  // 发货人
    private String senderCompany;           // 所属公司
    private String senderCall;              // 发货人电话
    private String senderId;                // 发货方
    private String shipperCall;             // 发货方电话
    /**
     * Raw int codes such as shipType, flowType and deliveryType are stored unchecked and read 0
     * when never set.
     */
    private int shipType;
    private String shipNumber;              // 配货单号
    private int flowType;                   // 线路
    /**
     * Like isReceipt, exposed as isDoorPick() and setDoorPick(boolean); pickTime below is stored
     * independently, so nothing ties a pick time to this flag being true.
     */
    private boolean isDoorPick;             // 是否设置提货
    private String pickTime;                // 提货时间
    private int deliveryType;               // 送货方式
    private int breakBulkSearchType;        // 散单查询类型
    /**
     * Separate flag holder from orderButtonVO above; either, both or neither may be set.
     */
    private ScrappyAppButtonVo scrappyAppButtonVo; // 散单经营按钮显示状态
    private String inputNumber;                    // 录入数字

    private String goodsName;                           // 托运商品
    private String goodsSpec;                           // 规格
    /**
     * Goods appear in several forms, goodsName and goodsSpec as single strings and goodInfoList
     * and goodsList as lists of different element types, and nothing here keeps them consistent.
     */
    private List<OrderGoodInfo> goodInfoList;           // 商品信息的List
    private String signPhoto;                           // 签收照片
    private List<GoodsDetail>  goodsList;               // 托运商品

    private String productName;                         // 托运产品
    private String productId;                           // 产品id
    private int orderSource;                            // 散单来源
    /**
     * Recording URL, its text and its duration are three independent fields; voiceDuration reads 0
     * when unset.
     */
    private String voiceUrl;                            // 录音Url
    private String phoneticWriting;                     // 语音转文字
    private int voiceDuration;                          // 录音时长
    /**
     * An int rather than a boolean, so its getter keeps the prefix as getIsConsignmentFee; values
     * other than 0 and 1 are not rejected.
     */
    private int isConsignmentFee;                       // 是否由发货方代收费用
    /**
     * Boxed Double, so it is null when unset; unboxing it into a double without a null check
     * throws NullPointerException.
     */
    private Double consignmentFee;                      // 代收总费用

    /**
     * The customer-number and entrusting-company fields are plain strings, null until set.
     */
    private String customerCode ;//客户单号
    private String entrustEntName;//委托企业名称
    private String entrustEntContact;//委托企业联系人
    private String entrustEntCall;//委托企业联系电话

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getBizOrderSearchType() {
        return bizOrderSearchType;
    }

    public void setBizOrderSearchType(int bizOrderSearchType) {
        this.bizOrderSearchType = bizOrderSearchType;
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

    /**
     * Returns the stored object, not a copy, so changing its fees changes this order's receivable
     * side.
     */
    public BizOrderFeeInfo getReceivableFee() {
        return receivableFee;
    }

    public void setReceivableFee(BizOrderFeeInfo receivableFee) {
        this.receivableFee = receivableFee;
    }

    public BizOrderFeeInfo getCopeWithFee() {
        return copeWithFee;
    }

    public void setCopeWithFee(BizOrderFeeInfo copeWithFee) {
        this.copeWithFee = copeWithFee;
    }

    public SendCarInfo getSendCar() {
        return sendCar;
    }

    public void setSendCar(SendCarInfo sendCar) {
        this.sendCar = sendCar;
    }

    /**
     * Returns the same list reference that was set, so callers must handle both null and an empty
     * list.
     */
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

    public int getEffectiveTimeMin() {
        return effectiveTimeMin;
    }

    public void setEffectiveTimeMin(int effectiveTimeMin) {
        this.effectiveTimeMin = effectiveTimeMin;
    }

    public boolean isReceipt() {
        return isReceipt;
    }

    /**
     * Assigns without this because the parameter name receipt does not shadow the field isReceipt.
     */
    public void setReceipt(boolean receipt) {
        isReceipt = receipt;
    }

    /**
     * Returns the stored BizOrderButtonVO itself, so setting flags on the result changes this
     * order's button state.
     */
    public BizOrderButtonVO getOrderButtonVO() {
        return orderButtonVO;
    }

    public void setOrderButtonVO(BizOrderButtonVO orderButtonVO) {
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

    public String getShipperCall() {
        return shipperCall;
    }

    public void setShipperCall(String shipperCall) {
        this.shipperCall = shipperCall;
    }

    public int getShipType() {
        return shipType;
    }

    public void setShipType(int shipType) {
        this.shipType = shipType;
    }

    public String getShipNumber() {
        return shipNumber;
    }

    public void setShipNumber(String shipNumber) {
        this.shipNumber = shipNumber;
    }

    public int getFlowType() {
        return flowType;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    public boolean isDoorPick() {
        return isDoorPick;
    }

    /**
     * Same pattern as setReceipt: the parameter doorPick does not shadow the field isDoorPick.
     */
    public void setDoorPick(boolean doorPick) {
        isDoorPick = doorPick;
    }

    public String getPickTime() {
        return pickTime;
    }

    public void setPickTime(String pickTime) {
        this.pickTime = pickTime;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public int getBreakBulkSearchType() {
        return breakBulkSearchType;
    }

    public void setBreakBulkSearchType(int breakBulkSearchType) {
        this.breakBulkSearchType = breakBulkSearchType;
    }

    public ScrappyAppButtonVo getScrappyAppButtonVo() {
        return scrappyAppButtonVo;
    }

    public void setScrappyAppButtonVo(ScrappyAppButtonVo scrappyAppButtonVo) {
        this.scrappyAppButtonVo = scrappyAppButtonVo;
    }

    public String getInputNumber() {
        return inputNumber;
    }

    public void setInputNumber(String inputNumber) {
        this.inputNumber = inputNumber;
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

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<OrderGoodInfo> getGoodInfoList() {
        return goodInfoList;
    }

    public void setGoodInfoList(List<OrderGoodInfo> goodInfoList) {
        this.goodInfoList = goodInfoList;
    }

    public String getSignPhoto() {
        return signPhoto;
    }

    public void setSignPhoto(String signPhoto) {
        this.signPhoto = signPhoto;
    }

    public List<GoodsDetail> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsDetail> goodsList) {
        this.goodsList = goodsList;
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

    /**
     * Returns the raw int; callers compare it to a code themselves.
     */
    public int getIsConsignmentFee() {
        return isConsignmentFee;
    }

    public void setIsConsignmentFee(int isConsignmentFee) {
        this.isConsignmentFee = isConsignmentFee;
    }

    /**
     * May return null when no amount was set.
     */
    public Double getConsignmentFee() {
        return consignmentFee;
    }

    public void setConsignmentFee(Double consignmentFee) {
        this.consignmentFee = consignmentFee;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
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
}
