/*
 * Holds the descriptive side of one consignment order. It records the origin and the destination,
 * each as city, city code, address, detail, supplement and latitude/longitude. It also records the
 * sending, receiving and entrusting parties with their contacts, the goods, the expected vehicle
 * and times, and the signer. It is plain state with getters and setters and no logic, and it is
 * Serializable so a whole order can be passed or stored in one piece.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class ConsignOrderBaseInfo implements Serializable {

    /**
     * CarrierParam has a field of the same name, and any link between the two is made only by
     * callers copying the value.
     */
    private String orderGuid;
    private String originatCity;
    private String originatCityCode;
    private String originatAddress;
    /**
     * The coordinates are primitive doubles, so an unset origin reads as 0.0, 0.0, which is also a
     * real point; code reading them cannot tell a missing value from zero.
     */
    private double originatLat;
    private double originatLng;
    /**
     * Its accessors sit at the end of the class, after the address fields, together with those for
     * entrustEntId.
     */
    private String shipperEntId;
    private String sendEntname;
    private String sendPersonName;
    private String sendPersonMobile;
    private String destinationCity;
    private String destinationCityCode;
    private String destinationAddress;
    /**
     * These have the same primitive default as the origin pair, so an unset destination reads as
     * 0.0, 0.0.
     */
    private double destinationLat;
    private double destinationLng;
    private String recieveEntname;
    private String recievePersonName;
    private String recievePersonMobile;
    private String sumUnnormalReason;
    private String goodsName;
    private String goodsSpec;
    private String unarriveReason;
    /**
     * Vehicle type and length are strings, so a length is not a number until a caller parses it.
     */
    private String expectCarType;
    private String expectCarLength;
    /**
     * Times are kept as text with no parsing or format check, so comparing or ordering them
     * depends on the format used by whoever fills them.
     */
    private String expectDepartTime;
    private String expectArriveTime;
    /**
     * This is a primitive int that defaults to 0 when left unset, and this class does not fix its
     * unit.
     */
    private int effectiveTimeMin;

    /**
     * The signer's name and phone both stay null until a caller sets them, and the class does not
     * require them to be set together.
     */
    private String signedPerson;//签收人
    private String signPhoneNum;//签收人电话
    /**
     * A float keeps about seven significant digits, so a mileage like 1234.5678 comes back
     * rounded; the unit is not stated here.
     */
    private float mileage;//里程
    private String entrustEntName;//委托客户
    private String entrustEntContact;//委托客户联系人
    private String entrustEntCall;//委托客户电话
    private String entrustEntId;

    /**
     * Detail and supplement are kept apart from originatAddress and nothing here joins them, so a
     * display that needs the full address must combine the three itself.
     */
    private String originatAddressDetail;
    private String originatAddressSupplement;

    /**
     * These are the destination counterparts of the two origin fields above, and they are equally
     * left uncombined.
     */
    private String destinationAddressDetail;
    private String destinationAddressSupplement;

    public String getOrderGuid() {
        return orderGuid;
    }

    public void setOrderGuid(String orderGuid) {
        this.orderGuid = orderGuid;
    }

    /**
     * Returns only the city name; the code lives in originatCityCode, and nothing keeps the two
     * consistent.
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

    public String getOriginatAddress() {
        return originatAddress;
    }

    public void setOriginatAddress(String originatAddress) {
        this.originatAddress = originatAddress;
    }

    /**
     * Returns 0.0, not null, when never set, because the field is primitive.
     */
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

    public String getSumUnnormalReason() {
        return sumUnnormalReason;
    }

    public void setSumUnnormalReason(String sumUnnormalReason) {
        this.sumUnnormalReason = sumUnnormalReason;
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

    public String getUnarriveReason() {
        return unarriveReason;
    }

    public void setUnarriveReason(String unarriveReason) {
        this.unarriveReason = unarriveReason;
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

    public int getEffectiveTimeMin() {
        return effectiveTimeMin;
    }

    /**
     * Accepts any int, including negatives, since no range is enforced.
     */
    public void setEffectiveTimeMin(int effectiveTimeMin) {
        this.effectiveTimeMin = effectiveTimeMin;
    }

    public String getSignedPerson() {
        return signedPerson;
    }

    public void setSignedPerson(String signedPerson) {
        this.signedPerson = signedPerson;
    }

    public String getSignPhoneNum() {
        return signPhoneNum;
    }

    public void setSignPhoneNum(String signPhoneNum) {
        this.signPhoneNum = signPhoneNum;
    }

    /**
     * Returns 0.0f when never set. Widening to double keeps the float's rounding; for example,
     * 0.1f becomes 0.10000000149011612.
     */
    public float getMileage() {
        return mileage;
    }

    /**
     * Accepts any float, including negative or NaN values.
     */
    public void setMileage(float mileage) {
        this.mileage = mileage;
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

    public void setDestinationAddressSupplement(String destinationAddressSupplement) {
        this.destinationAddressSupplement = destinationAddressSupplement;
    }

    /**
     * Returns null until set, and it sits here rather than beside the other sender fields.
     */
    public String getShipperEntId() {
        return shipperEntId;
    }

    public void setShipperEntId(String shipperEntId) {
        this.shipperEntId = shipperEntId;
    }

    /**
     * Like shipperEntId, this is null until set. The id and the entrusting name, contact and phone
     * above are independent fields that callers must keep consistent.
     */
    public String getEntrustEntId() {
        return entrustEntId;
    }

    public void setEntrustEntId(String entrustEntId) {
        this.entrustEntId = entrustEntId;
    }
}
