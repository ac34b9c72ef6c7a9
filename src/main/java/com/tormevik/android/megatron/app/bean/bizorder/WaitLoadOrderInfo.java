/*
 * Carries one consignment order record as a mutable bean: identity and status codes, start and end
 * city with address and coordinates, the sending, receiving, entrusting and carrying parties,
 * freight split into payment parts, vehicle wishes, goods and pass points. Each getter returns its
 * field exactly as stored and each setter overwrites it, with no checks, conversions or derived
 * values, so calls may come in any order. Fields never set keep Java defaults: null for strings,
 * lists and objects, 0 for ints, 0.0 for amounts and coordinates, and false for the flag.
 * Implementing Serializable lets a whole record be written out by Java serialization.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every non-null field, so the two lists, each of their elements and the
 * button object must themselves be serializable when a record is written, or writing fails with
 * NotSerializableException.
 */
public class WaitLoadOrderInfo implements Serializable {
    private String consignOrderGuid;
    private String consignNumber;
    private String remark;
    /**
     * Business type is kept as a raw int with no range check here, so callers must supply and read
     * the codes themselves.
     */
    private int bizType;
    /**
     * Amounts are plain doubles, so sums of the pay parts can carry binary rounding error, for
     * example 0.1 + 0.2 gives 0.30000000000000004; nothing here checks that the parts add up to
     * this total.
     */
    private double totalAmount;//运费
    private double arrivePay; //到付金额
    private double nowPay; //提付金额
    private double backPay; //回付金额
    private double monthPay; //月结金额
    /**
     * Stored apart from arrivePay, so changing one leaves the other as it was.
     */
    private double receiveArrivePay; //承运接单时的应付到付
    /**
     * Status is a raw int that reads 0 until set; no mapping to names happens in this class.
     */
    private int consignStatus;

    /**
     * Paired with relationOrderType, but the two are set independently, so nothing keeps them
     * consistent.
     */
    private String relationOrderId;
    private int relationOrderType;

    /**
     * City name and city code have separate setters, so nothing keeps a name matched to its code.
     */
    private String originatCity;
    private String originatCityCode;
    private String destinationCity;
    private String destinationCityCode;
    private String originatAddress;//始发详细地址
    private String destinationAddress;//目的详细地址
    /**
     * Coordinates read 0.0 when never set, which is itself a valid point, so an unset position
     * cannot be told apart from a real zero by value alone.
     */
    private double originatLng;//始发地经度
    private double originatLat;//始发地纬度
    private double destinationLng;//目的地经度
    private double destinationLat;//目的地纬度
    private String sendEntName; //发货企业信息
    private String sendEntPersonName; //发货人姓名
    private String sendEntPersonMobile; //发货人电话
    private String entrustEntId; //委托企业ID
    private String entrustEntName; //委托企业名称
    private String entrustEntContact; //委托企业联系人
    private String entrustEntCall; //委托联系人电话
    private String inputNumber; //委托方录入单号
    private String recieveEntName;//收货企业信息
    private String recieveEntPersonName;//收货人姓名
    private String recieveEntPersonMobile; //收货人电话


    /**
     * Setting the pay type does not recompute arrivePay, nowPay, backPay or monthPay, and it does
     * not touch payTypeValue.
     */
    private String payType;//付款方式
    /**
     * Times are plain strings that are never parsed, so their format is whatever the caller
     * stored.
     */
    private String carrierTime; //预计提货时间
    private String carrierEntId; //承运企业ID
    private String carrierEntName; //承运企业名称
    private String carrierPersonName; //承运人姓名
    private String carrierPersonMobile; //承运人电话
    private String expectCarType;//期望车型
    private String expectCarLength;//期望车长
    private String expectDepartTime; //期望发车时间
    /**
     * Reads 0 when unset; no unit conversion happens here.
     */
    private int effectiveTimeMin; //有效时间(分钟)
    private String payTypeValue;
    private String goodsName;	//货物名称
    private String goodsSpec;		//货物规格
    /**
     * Held by reference: the setter stores the given list object and the getter hands back that
     * same object, so edits made through either one reach this record.
     */
    private List<OrderGoodInfo> goodsListVo; //商品信息列表
    private ConsignButtonVo consignButtonVo; //按钮的传递参数
    private List<AssemblyPassPointDTO> passingPointVo;   //途经地信息

    //货物相关信息
    private double collectFee;//代收货款
    /**
     * These yes/no flags are ints rather than booleans, read 0 when unset, and are not limited to
     * 0 and 1 by this class.
     */
    private int isReceipt;//是否回单
    private int isNeedBill;//是否需要票据


    /**
     * Defaults to false until setShowPosition is called.
     */
    private boolean showPosition;

    public String getConsignOrderGuid() {
        return consignOrderGuid;
    }

    public void setConsignOrderGuid(String consignOrderGuid) {
        this.consignOrderGuid = consignOrderGuid;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getRelationOrderId() {
        return relationOrderId;
    }

    public void setRelationOrderId(String relationOrderId) {
        this.relationOrderId = relationOrderId;
    }

    public int getRelationOrderType() {
        return relationOrderType;
    }

    public void setRelationOrderType(int relationOrderType) {
        this.relationOrderType = relationOrderType;
    }

    public String getConsignNumber() {
        return consignNumber;
    }

    public void setConsignNumber(String consignNumber) {
        this.consignNumber = consignNumber;
    }

    public String getOriginatCity() {
        return originatCity;
    }

    public void setOriginatCity(String originatCity) {
        this.originatCity = originatCity;
    }

    public String getOriginatCityCode() {
        return originatCityCode;
    }

    public void setOriginatCityCode(String originatCityCode) {
        this.originatCityCode = originatCityCode;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public String getDestinationCityCode() {
        return destinationCityCode;
    }

    public void setDestinationCityCode(String destinationCityCode) {
        this.destinationCityCode = destinationCityCode;
    }

    public String getOriginatAddress() {
        return originatAddress;
    }

    public void setOriginatAddress(String originatAddress) {
        this.originatAddress = originatAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getSendEntName() {
        return sendEntName;
    }

    public void setSendEntName(String sendEntName) {
        this.sendEntName = sendEntName;
    }

    public String getSendEntPersonName() {
        return sendEntPersonName;
    }

    public void setSendEntPersonName(String sendEntPersonName) {
        this.sendEntPersonName = sendEntPersonName;
    }

    public String getSendEntPersonMobile() {
        return sendEntPersonMobile;
    }

    public void setSendEntPersonMobile(String sendEntPersonMobile) {
        this.sendEntPersonMobile = sendEntPersonMobile;
    }

    public String getRecieveEntPersonMobile() {
        return recieveEntPersonMobile;
    }

    public void setRecieveEntPersonMobile(String recieveEntPersonMobile) {
        this.recieveEntPersonMobile = recieveEntPersonMobile;
    }

    public String getCarrierTime() {
        return carrierTime;
    }

    public void setCarrierTime(String carrierTime) {
        this.carrierTime = carrierTime;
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

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getArrivePay() {
        return arrivePay;
    }

    public void setArrivePay(double arrivePay) {
        this.arrivePay = arrivePay;
    }

    public double getOriginatLat() {
        return originatLat;
    }

    public void setOriginatLat(double originatLat) {
        this.originatLat = originatLat;
    }

    public double getOriginatLng() {
        return originatLng;
    }

    public void setOriginatLng(double originatLng) {
        this.originatLng = originatLng;
    }

    public double getDestinationLat() {
        return destinationLat;
    }

    public void setDestinationLat(double destinationLat) {
        this.destinationLat = destinationLat;
    }

    public double getDestinationLng() {
        return destinationLng;
    }

    public void setDestinationLng(double destinationLng) {
        this.destinationLng = destinationLng;
    }

    /**
     * Returns the stored list itself, or null if no list was ever set, so callers that iterate
     * need a null check.
     */
    public List<OrderGoodInfo> getGoodsListVo() {
        return goodsListVo;
    }

    public void setGoodsListVo(List<OrderGoodInfo> goodsListVo) {
        this.goodsListVo = goodsListVo;
    }

    /**
     * Returns the same object passed to setConsignButtonVo, or null before that call.
     */
    public ConsignButtonVo getConsignButtonVo() {
        return consignButtonVo;
    }

    public double getReceiveArrivePay() {
        return receiveArrivePay;
    }

    public void setReceiveArrivePay(double receiveArrivePay) {
        this.receiveArrivePay = receiveArrivePay;
    }

    /**
     * Stores the object itself, so later changes made to it show through getConsignButtonVo.
     */
    public void setConsignButtonVo(ConsignButtonVo consignButtonVo) {
        this.consignButtonVo = consignButtonVo;
    }

    /**
     * An int argument is an exact match for this overload, so Java picks it over the double one
     * and widens the value: setArrivePay(12) stores 12.0, the same result the double overload
     * gives.
     */
    public void setArrivePay(int arrivePay) {
        this.arrivePay = arrivePay;
    }

    /**
     * Returns the raw string; the matching readable text, if any, is kept separately in
     * payTypeValue.
     */
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getConsignStatus() {
        return consignStatus;
    }

    public void setConsignStatus(int consignStatus) {
        this.consignStatus = consignStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
     * The is prefix follows the bean naming rule for boolean properties, so bean-based tools see
     * this property as showPosition.
     */
    public boolean isShowPosition() {
        return showPosition;
    }

    public void setShowPosition(boolean showPosition) {
        this.showPosition = showPosition;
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

    public int getEffectiveTimeMin() {
        return effectiveTimeMin;
    }

    public void setEffectiveTimeMin(int effectiveTimeMin) {
        this.effectiveTimeMin = effectiveTimeMin;
    }

    /**
     * Null until setPassingPointVo is called; an empty list and null are kept distinct.
     */
    public List<AssemblyPassPointDTO> getPassingPointVo() {
        return passingPointVo;
    }

    /**
     * Replaces the stored reference; passing null clears the pass points.
     */
    public void setPassingPointVo(List<AssemblyPassPointDTO> passingPointVo) {
        this.passingPointVo = passingPointVo;
    }

    public double getNowPay() {
        return nowPay;
    }

    public void setNowPay(double nowPay) {
        this.nowPay = nowPay;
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

    public double getCollectFee() {
        return collectFee;
    }

    public void setCollectFee(double collectFee) {
        this.collectFee = collectFee;
    }

    public int getIsReceipt() {
        return isReceipt;
    }

    public void setIsReceipt(int isReceipt) {
        this.isReceipt = isReceipt;
    }

    public int getIsNeedBill() {
        return isNeedBill;
    }

    public void setIsNeedBill(int isNeedBill) {
        this.isNeedBill = isNeedBill;
    }

    public String getPayTypeValue() {
        return payTypeValue;
    }

    public void setPayTypeValue(String payTypeValue) {
        this.payTypeValue = payTypeValue;
    }

    public String getRecieveEntName() {
        return recieveEntName;
    }

    public void setRecieveEntName(String recieveEntName) {
        this.recieveEntName = recieveEntName;
    }

    public String getRecieveEntPersonName() {
        return recieveEntPersonName;
    }

    public void setRecieveEntPersonName(String recieveEntPersonName) {
        this.recieveEntPersonName = recieveEntPersonName;
    }

    public String getEntrustEntId() {
        return entrustEntId;
    }

    public void setEntrustEntId(String entrustEntId) {
        this.entrustEntId = entrustEntId;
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

    public String getInputNumber() {
        return inputNumber;
    }

    public void setInputNumber(String inputNumber) {
        this.inputNumber = inputNumber;
    }
}
