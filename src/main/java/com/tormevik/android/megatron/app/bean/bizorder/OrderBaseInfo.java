/*
 * Flat serializable record of one order's base data: sender and addresser parties with
 * coordinates, the logistics company, the expected vehicle, times, fare strings, address details,
 * the entrusting party and a consignment fee. Every field is a primitive, String or Double, so
 * default Java serialization covers the whole object. Accessors are plain get/set pairs with no
 * validation and no derived values. The object therefore holds whatever the last setter or
 * deserializer wrote.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class OrderBaseInfo implements Serializable {

    /**
     * guid and orderGuid are two separate String identifiers; nothing here links them or checks
     * one against the other.
     */
    private String guid;

    private String orderGuid;

    /**
     * The sender group (name, ID, company, call) mirrors the addresser group below.
     * OrderFilterVO.SendEntEnum uses the same strings, senderCompany and addresserCompany, as its
     * query keys.
     */
    private String sender;

    private String senderId;

    private String senderCompany;

    private String senderCall;

    /**
     * OrderFilterVO.OriginatingSiteEnum uses the string originatingSite as the key for
     * ORIGINAL_SITE, and uses destination as the key for DESTINATION.
     */
    private String originatingSite;

    private String originAddress;

    private String originCode;

    /**
     * Coordinates are primitive doubles, so an unset point reads as 0.0, 0.0 rather than null. A
     * caller cannot tell an unset point from a real zero.
     */
    private double sendlng;

    private double sendlat;

    private String addresserId;

    private String addresser;

    private String addresserCompany;

    private String addresserCall;

    private String destination;

    private String destinationAddress;

    private String destinationCode;

    /**
     * As with the sender coordinates, unset values read as 0.0.
     */
    private double deslng;

    private double deslat;

    /**
     * This is an int flag that is 0 when never set; the class gives no meaning to any value.
     */
    private int isSpecify;

    private String logisticsCompany;

    private String logisticsCompanyId;

    private String logisticsContact;

    private String logisticsCall;

    /**
     * Unset pickUpMode and delivery stay 0. That value matches no OrderDeliveryType code (101,
     * 201, 301), so OrderDeliveryType.getEnumForId(0) would give UNKNOWN.
     */
    private int pickUpMode;

    private int delivery;

    private String creater;

    /**
     * Creation and update times are Strings. No format is parsed or checked here, so they hold
     * exactly what the setter received.
     */
    private String createrTime;

    /**
     * Only carried as an int, default 0; nothing in this class reacts to its value.
     */
    private int isDelete;

    private String updater;

    private String updaterId;

    private String updateTime;

    /**
     * A float holds about seven significant decimal digits, so larger or finer mileage values are
     * rounded. The default is 0.0f.
     */
    private float mileage;

    private String carTypeName;

    /**
     * Car length is a String, not a number, so any arithmetic on it needs parsing first.
     */
    private String carLength;

    /**
     * Kept next to carTypeName and carLength with no consistency check between the three.
     */
    private String expectCarTypeGuid;

    /**
     * Depart and arrive times are plain Strings, and no ordering between them is enforced.
     */
    private String carDepartTime;

    private String carArriveTime;

    /**
     * A primitive int, so it reads 0 both when unset and when set to zero.
     */
    private int effectiveTimeMin;

    /**
     * The four fare fields are Strings rather than numbers. An unset fare is null, so summing the
     * fares means parsing each one and handling null.
     */
    private String payFare;

    private String topayFare;

    private String paybackFare;

    private String monthlyFare;

    /**
     * The detail and supplement strings for each end are kept apart from originAddress and
     * destinationAddress, and nothing here joins them.
     */
    private String originatAddressDetail;

    private String originatAddressSupplement;

    private String destinationAddressDetail;

    private String destinationAddressSupplement;

    //委托人:委托人姓名
    private String entrustEntName;
    //委托联系人:委托联系人姓名
    private String entrustEntContact;
    //联系话:委托联系人电话
    private String entrustEntCall;

    /**
     * isConsignmentFee is a primitive int while consignmentFee is a boxed Double, so the fee can
     * be null whatever the flag holds. The class does not tie the two together.
     */
    private int isConsignmentFee;
    private Double consignmentFee;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getOrderGuid() {
        return orderGuid;
    }

    public void setOrderGuid(String orderGuid) {
        this.orderGuid = orderGuid;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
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

    public String getOriginatingSite() {
        return originatingSite;
    }

    public void setOriginatingSite(String originatingSite) {
        this.originatingSite = originatingSite;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public String getOriginCode() {
        return originCode;
    }

    public void setOriginCode(String originCode) {
        this.originCode = originCode;
    }

    public double getSendlng() {
        return sendlng;
    }

    public void setSendlng(double sendlng) {
        this.sendlng = sendlng;
    }

    public double getSendlat() {
        return sendlat;
    }

    public void setSendlat(double sendlat) {
        this.sendlat = sendlat;
    }

    public String getAddresserId() {
        return addresserId;
    }

    public void setAddresserId(String addresserId) {
        this.addresserId = addresserId;
    }

    public String getAddresser() {
        return addresser;
    }

    public void setAddresser(String addresser) {
        this.addresser = addresser;
    }

    public String getAddresserCompany() {
        return addresserCompany;
    }

    public void setAddresserCompany(String addresserCompany) {
        this.addresserCompany = addresserCompany;
    }

    public String getAddresserCall() {
        return addresserCall;
    }

    public void setAddresserCall(String addresserCall) {
        this.addresserCall = addresserCall;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    public double getDeslng() {
        return deslng;
    }

    public void setDeslng(double deslng) {
        this.deslng = deslng;
    }

    public double getDeslat() {
        return deslat;
    }

    public void setDeslat(double deslat) {
        this.deslat = deslat;
    }

    public int getIsSpecify() {
        return isSpecify;
    }

    public void setIsSpecify(int isSpecify) {
        this.isSpecify = isSpecify;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public String getLogisticsCompanyId() {
        return logisticsCompanyId;
    }

    public void setLogisticsCompanyId(String logisticsCompanyId) {
        this.logisticsCompanyId = logisticsCompanyId;
    }

    public String getLogisticsContact() {
        return logisticsContact;
    }

    public void setLogisticsContact(String logisticsContact) {
        this.logisticsContact = logisticsContact;
    }

    public String getLogisticsCall() {
        return logisticsCall;
    }

    public void setLogisticsCall(String logisticsCall) {
        this.logisticsCall = logisticsCall;
    }

    public int getPickUpMode() {
        return pickUpMode;
    }

    public void setPickUpMode(int pickUpMode) {
        this.pickUpMode = pickUpMode;
    }

    public int getDelivery() {
        return delivery;
    }

    public void setDelivery(int delivery) {
        this.delivery = delivery;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    /**
     * The value is returned exactly as stored; no date parsing or formatting happens in this
     * class.
     */
    public String getCreaterTime() {
        return createrTime;
    }

    public void setCreaterTime(String createrTime) {
        this.createrTime = createrTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getUpdater() {
        return updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public String getUpdaterId() {
        return updaterId;
    }

    public void setUpdaterId(String updaterId) {
        this.updaterId = updaterId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public float getMileage() {
        return mileage;
    }

    public void setMileage(float mileage) {
        this.mileage = mileage;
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

    public String getExpectCarTypeGuid() {
        return expectCarTypeGuid;
    }

    public void setExpectCarTypeGuid(String expectCarTypeGuid) {
        this.expectCarTypeGuid = expectCarTypeGuid;
    }

    public String getCarDepartTime() {
        return carDepartTime;
    }

    public void setCarDepartTime(String carDepartTime) {
        this.carDepartTime = carDepartTime;
    }

    public String getCarArriveTime() {
        return carArriveTime;
    }

    public void setCarArriveTime(String carArriveTime) {
        this.carArriveTime = carArriveTime;
    }

    public int getEffectiveTimeMin() {
        return effectiveTimeMin;
    }

    public void setEffectiveTimeMin(int effectiveTimeMin) {
        this.effectiveTimeMin = effectiveTimeMin;
    }

    public String getPayFare() {
        return payFare;
    }

    public void setPayFare(String payFare) {
        this.payFare = payFare;
    }

    public String getTopayFare() {
        return topayFare;
    }

    public void setTopayFare(String topayFare) {
        this.topayFare = topayFare;
    }

    public String getPaybackFare() {
        return paybackFare;
    }

    public void setPaybackFare(String paybackFare) {
        this.paybackFare = paybackFare;
    }

    public String getMonthlyFare() {
        return monthlyFare;
    }

    public void setMonthlyFare(String monthlyFare) {
        this.monthlyFare = monthlyFare;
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

    public int getIsConsignmentFee() {
        return isConsignmentFee;
    }

    public void setIsConsignmentFee(int isConsignmentFee) {
        this.isConsignmentFee = isConsignmentFee;
    }

    /**
     * Returns the boxed value. Assigning it to a primitive double auto-unboxes and throws
     * NullPointerException when no fee was set.
     */
    public Double getConsignmentFee() {
        return consignmentFee;
    }

    /**
     * Accepts null, which leaves the order with no fee; the value is not checked against
     * isConsignmentFee.
     */
    public void setConsignmentFee(Double consignmentFee) {
        this.consignmentFee = consignmentFee;
    }
}
