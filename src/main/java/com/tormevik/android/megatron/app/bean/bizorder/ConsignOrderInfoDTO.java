/*
 * Holds the data of one published request as a serializable bean whose getters and setters store
 * and return each value unchanged. The fields cover origin and destination places (city name and
 * code, address with detail and supplement, latitude and longitude), sender, receiver and
 * entrusting-party contacts, expected vehicle type, length and times, a validity duration and a
 * shipper enterprise ID. Coordinates are primitive doubles that read 0.0 until set,
 * effectiveTimeMin is an int that reads 0, and every other value is a String that reads null until
 * set.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

/**
 * 寻车发布
 */
public class ConsignOrderInfoDTO implements Serializable {

    /**
     * 发布城市名称
     **/
    private String originatCity;
    /**
     * 发布城市编码
     **/
    private String originatCityCode;
    /**
     * 发布地址
     **/
    private String originatAddress;
    /**
     * 发布地址纬度
     **/
    private double originatLat;
    /**
     * 发布地址经度
     **/
    private double originatLng;
    /**
     * 发送企业名称
     **/
    private String sendEntname;
    /**
     * 发送联系人姓名
     **/
    private String sendPersonName;
    /**
     * 发送联系人电话
     **/
    private String sendPersonMobile;
    /**
     * 目的城市名称
     **/
    private String destinationCity;
    /**
     * 目的城市编码
     **/
    private String destinationCityCode;
    /**
     * 目的地址
     **/
    private String destinationAddress;
    /**
     * 目的地址纬度
     **/
    private double destinationLat;
    /**
     * 目的地址经度
     **/
    private double destinationLng;
    /**
     * 收人企业名称
     **/
    private String recieveEntname;
    /**
     * 收人联系人姓名
     **/
    private String recievePersonName;
    /**
     * 收人联系人电话
     **/
    private String recievePersonMobile;
    /** 期望车型**/
    private String expectCarType;
    /** 期望车长**/
    private String expectCarLength;
    /** 期望发车时间**/
    private String expectDepartTime;
    /** 期望到达时间 **/
    private String expectArriveTime;
    /** 有效时长**/
    private int effectiveTimeMin;
    /**委托企业名称**/
    private String entrustEntName;
    /**委托联系人**/
    private String entrustEntContact;
    /**委托联系人电话**/
    private String entrustEntCall;
    /**货主企业ID**/
    private String shipperEntId;
    /**出发详细地址*/
    private String originatAddressDetail;
    /**出发补充地址*/
    private String originatAddressSupplement;
    /**目的详细地址*/
    private String destinationAddressDetail;
    /**目的补充地址*/
    private String destinationAddressSupplement;


    /**
     * City name and city code are separate fields; setOriginatCity leaves originatCityCode
     * unchanged, so the pair can disagree. The destination city pair behaves the same way.
     */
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

    /**
     * originatAddress, originatAddressDetail and originatAddressSupplement are stored separately;
     * none is built from the others.
     */
    public String getOriginatAddress() {
        return originatAddress;
    }

    public void setOriginatAddress(String originatAddress) {
        this.originatAddress = originatAddress;
    }

    /**
     * Reads 0.0 when never set, so a request without coordinates reports the point 0.0, 0.0 rather
     * than null. Latitude and longitude have separate setters, and setting one leaves the other.
     */
    public double getOriginatLat() {
        return originatLat;
    }

    /**
     * No range check: values outside -90 to 90 are stored as given.
     */
    public void setOriginatLat(double originatLat) {
        this.originatLat = originatLat;
    }

    public double getOriginatLng() {
        return originatLng;
    }

    /**
     * No range check: values outside -180 to 180 are stored as given.
     */
    public void setOriginatLng(double originatLng) {
        this.originatLng = originatLng;
    }

    public String getSendEntname() {
        return sendEntname;
    }

    public void setSendEntname(String sendEntname) {
        this.sendEntname = sendEntname;
    }

    public String getSendPersonName() {
        return sendPersonName;
    }

    public void setSendPersonName(String sendPersonName) {
        this.sendPersonName = sendPersonName;
    }

    /**
     * Stored as given; the number's format is not checked.
     */
    public String getSendPersonMobile() {
        return sendPersonMobile;
    }

    public void setSendPersonMobile(String sendPersonMobile) {
        this.sendPersonMobile = sendPersonMobile;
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

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    /**
     * Like the origin pair, reads 0.0 until set, and has no range check.
     */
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

    public String getRecieveEntname() {
        return recieveEntname;
    }

    public void setRecieveEntname(String recieveEntname) {
        this.recieveEntname = recieveEntname;
    }

    public String getRecievePersonName() {
        return recievePersonName;
    }

    public void setRecievePersonName(String recievePersonName) {
        this.recievePersonName = recievePersonName;
    }

    public String getRecievePersonMobile() {
        return recievePersonMobile;
    }

    public void setRecievePersonMobile(String recievePersonMobile) {
        this.recievePersonMobile = recievePersonMobile;
    }

    public String getExpectCarType() {
        return expectCarType;
    }

    public void setExpectCarType(String expectCarType) {
        this.expectCarType = expectCarType;
    }

    /**
     * A String, not a number, so a length is kept exactly as typed and any numeric comparison has
     * to parse it first.
     */
    public String getExpectCarLength() {
        return expectCarLength;
    }

    public void setExpectCarLength(String expectCarLength) {
        this.expectCarLength = expectCarLength;
    }

    /**
     * Kept as text; nothing parses it or checks that departure comes before expectArriveTime.
     */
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

    public int getEffectiveTimeMin() {
        return effectiveTimeMin;
    }

    /**
     * Any int is stored, including negatives and 0, which is also the value before this setter is
     * called.
     */
    public void setEffectiveTimeMin(int effectiveTimeMin) {
        this.effectiveTimeMin = effectiveTimeMin;
    }

    public String getEntrustEntName() {
        return entrustEntName;
    }

    /**
     * The entrust fields are independent of the send fields; setting one group doesn't fill the
     * other.
     */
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

    public String getShipperEntId() {
        return shipperEntId;
    }

    /**
     * Null until set.
     */
    public void setShipperEntId(String shipperEntId) {
        this.shipperEntId = shipperEntId;
    }

    public String getOriginatAddressDetail() {
        return originatAddressDetail;
    }

    public void setOriginatAddressDetail(String originatAddressDetail) {
        this.originatAddressDetail = originatAddressDetail;
    }

    public String getOriginatAddressSupplement() {
        return originatAddressSupplement;
    }

    public void setOriginatAddressSupplement(String originatAddressSupplement) {
        this.originatAddressSupplement = originatAddressSupplement;
    }

    public String getDestinationAddressDetail() {
        return destinationAddressDetail;
    }

    public void setDestinationAddressDetail(String destinationAddressDetail) {
        this.destinationAddressDetail = destinationAddressDetail;
    }

    public String getDestinationAddressSupplement() {
        return destinationAddressSupplement;
    }

    /**
     * Like every setter here, stores the value with no trimming or check.
     */
    public void setDestinationAddressSupplement(String destinationAddressSupplement) {
        this.destinationAddressSupplement = destinationAddressSupplement;
    }
}
