/*
 * Gathers the parameters for submitting a merged order into one Serializable bean, with a getter
 * and setter for each field and no logic beyond storing and returning values. Unlike the list VO
 * in this package, coordinates and the receivable fee are held as Strings, so values taken from
 * that VO need explicit formatting before they are set. The two List fields are kept by reference,
 * so the caller and this object share the same list instances.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;
import java.util.List;

/**
 * 并单提交参数DTO
 */
public class AssemblyOrderParamDTO implements Serializable {
        private String guid;
	    /**
	     * Defaults to 0 if never set, a value outside both listed codes.
	     */
	    private int type;//1：并单保存 2：并单草稿
		/**
		 * consignOrderIds and removeConsignOrderIds are single Strings rather than lists, and this
		 * class neither splits nor joins them, so any separator format is decided entirely by the
		 * caller.
		 */
		private String consignOrderIds;
		private String shippingPointId;
		private String shippingPointContact;
		private String shippingPointCall;
		private String originatingSite;
		private String originAddress;
		private String originCode;
		/**
		 * Coordinates are Strings with no numeric check, so a value such as "abc" is stored as
		 * given, and an unset one stays null rather than 0.0 as in the VO.
		 */
		private String sendlng;
	    private String sendlat;
		private String arrivalPointId;
		private String arrivalPointContact;
		private String arrivalPointCall;
		private String destination;
		private String destinationAddress;
		private String destinationCode;
		private String deslng;
		private String deslat;
		private String removeConsignOrderIds;
		/**
		 * The fee is a String here but a double in the VO: String.valueOf(12.5) gives "12.5", and
		 * a VO fee that was never set becomes "0.0" rather than null.
		 */
		private String informationTeceivableFee;
		private String shippingPointName;
		private String arrivalPointName;

	    private String baseEntId;
		private String baseUserId;
		/**
		 * pointIds and passingPointDTOs keep whatever List reference the setter received, so
		 * adding to that list after the call changes what the getter returns, and a null argument
		 * is stored as null.
		 */
		private List<String> pointIds;

         private String expectCarLength	;
		 private String expectCarType;
		 private String effectiveTimeMin;// 发布有效时间，分钟；
		 /**
		  * carDepartTime and carArriveTime are raw Strings, and nothing checks their format or
		  * that arrival falls after departure.
		  */
		 private String carDepartTime;
		 private String carArriveTime;
		private String remarks	;
		private List<AssemblyPassPointDTO> passingPointDTOs;
	    /**
	     * isReceipt and isNeedBill are int flags rather than booleans, so any integer is accepted
	     * and an unset value reads 0.
	     */
	    private int isReceipt;//是否此订单的回单将作为并单回单
        private int isNeedBill;//是否签收将自动提交给险单
        private String logisticsConsignOrderId;
		private String arrivalConsignOrderId;
	    /**
	     * Accessors below only store and return; none validates, trims or copies.
	     */
	    public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getConsignOrderIds() {
		return consignOrderIds;
	}

	public void setConsignOrderIds(String consignOrderIds) {
		this.consignOrderIds = consignOrderIds;
	}

	public String getShippingPointId() {
		return shippingPointId;
	}

	public void setShippingPointId(String shippingPointId) {
		this.shippingPointId = shippingPointId;
	}

	public String getShippingPointContact() {
		return shippingPointContact;
	}

	public void setShippingPointContact(String shippingPointContact) {
		this.shippingPointContact = shippingPointContact;
	}

	public String getShippingPointCall() {
		return shippingPointCall;
	}

	public void setShippingPointCall(String shippingPointCall) {
		this.shippingPointCall = shippingPointCall;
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

	public String getSendlng() {
		return sendlng;
	}

	public void setSendlng(String sendlng) {
		this.sendlng = sendlng;
	}

	public String getSendlat() {
		return sendlat;
	}

	public void setSendlat(String sendlat) {
		this.sendlat = sendlat;
	}

	public String getArrivalPointId() {
		return arrivalPointId;
	}

	public void setArrivalPointId(String arrivalPointId) {
		this.arrivalPointId = arrivalPointId;
	}

	public String getArrivalPointContact() {
		return arrivalPointContact;
	}

	public void setArrivalPointContact(String arrivalPointContact) {
		this.arrivalPointContact = arrivalPointContact;
	}

	public String getArrivalPointCall() {
		return arrivalPointCall;
	}

	public void setArrivalPointCall(String arrivalPointCall) {
		this.arrivalPointCall = arrivalPointCall;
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

	public String getDeslng() {
		return deslng;
	}

	public void setDeslng(String deslng) {
		this.deslng = deslng;
	}

	public String getDeslat() {
		return deslat;
	}

	public void setDeslat(String deslat) {
		this.deslat = deslat;
	}

	public String getRemoveConsignOrderIds() {
		return removeConsignOrderIds;
	}

	public void setRemoveConsignOrderIds(String removeConsignOrderIds) {
		this.removeConsignOrderIds = removeConsignOrderIds;
	}

	public String getInformationTeceivableFee() {
		return informationTeceivableFee;
	}

	public void setInformationTeceivableFee(String informationTeceivableFee) {
		this.informationTeceivableFee = informationTeceivableFee;
	}

	public String getShippingPointName() {
		return shippingPointName;
	}

	public void setShippingPointName(String shippingPointName) {
		this.shippingPointName = shippingPointName;
	}

	public String getArrivalPointName() {
		return arrivalPointName;
	}

	public void setArrivalPointName(String arrivalPointName) {
		this.arrivalPointName = arrivalPointName;
	}

	public String getBaseEntId() {
		return baseEntId;
	}

	public void setBaseEntId(String baseEntId) {
		this.baseEntId = baseEntId;
	}

	public String getBaseUserId() {
		return baseUserId;
	}

	public void setBaseUserId(String baseUserId) {
		this.baseUserId = baseUserId;
	}

	public List<String> getPointIds() {
		return pointIds;
	}

	public void setPointIds(List<String> pointIds) {
		this.pointIds = pointIds;
	}

	public String getExpectCarLength() {
		return expectCarLength;
	}

	public void setExpectCarLength(String expectCarLength) {
		this.expectCarLength = expectCarLength;
	}

	public String getExpectCarType() {
		return expectCarType;
	}

	public void setExpectCarType(String expectCarType) {
		this.expectCarType = expectCarType;
	}

	public String getEffectiveTimeMin() {
		return effectiveTimeMin;
	}

	public void setEffectiveTimeMin(String effectiveTimeMin) {
		this.effectiveTimeMin = effectiveTimeMin;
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

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public List<AssemblyPassPointDTO> getPassingPointDTOs() {
		return passingPointDTOs;
	}

	public void setPassingPointDTOs(List<AssemblyPassPointDTO> passingPointDTOs) {
		this.passingPointDTOs = passingPointDTOs;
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

	public String getLogisticsConsignOrderId() {
		return logisticsConsignOrderId;
	}

	public void setLogisticsConsignOrderId(String logisticsConsignOrderId) {
		this.logisticsConsignOrderId = logisticsConsignOrderId;
	}

	public String getArrivalConsignOrderId() {
		return arrivalConsignOrderId;
	}

	public void setArrivalConsignOrderId(String arrivalConsignOrderId) {
		this.arrivalConsignOrderId = arrivalConsignOrderId;
	}

}
