/*
 * Carries one order's data as a mutable record: addresses, carrier and entrusting party, feedback
 * counts, planned and actual times, position and status codes. Each field has a getter and a
 * setter, and toString lists every field. No method validates, converts or derives anything: each
 * setter stores its argument as given and each getter returns it. As a Serializable class, an
 * instance can go through Java object serialization, as long as its nested area and power objects
 * can too.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;
import java.util.Arrays;

/**
 * No constructor is declared, so the implicit no-argument one leaves the numeric fields at 0,
 * IsRate false, and every String, array and object field null until a setter runs.
 */
public class OrdersInfo implements Serializable {
	private String Address;
	/**
	 * Null and an empty array are different states here; toString prints them as null and []
	 * respectively.
	 */
	private OrdersAreaInfo[] AreaInfoList;
	private String CargoInfo;
	private int CarrierID;
	private String CarrierName;
	private int CarrierType;
	private int CreatePersonID;
	private String CreatePersonName;
	private float Distance;
	private int DriverFeedbackNum;
	private int DriverFeedbackUnLookNum;
	/**
	 * All time fields are raw Strings with no parsing or format check, so whatever text a setter
	 * receives is exactly what the getter and toString give back.
	 */
	private String EndAreaActualArriveTime;
	private String EndAreaPlanArriveTime;
	private int EntrustEntID;
	private String EntrustEntName;
	private String EntrustTime;
	private boolean IsRate;
	private String LastGpsTime;
	/**
	 * Lat and Lng default to 0.0, so an unset position reads as 0.0, 0.0, the same as a real
	 * position at that point.
	 */
	private double Lat;
	private double Lng;
	private String OrdersCID;
	private int OrdersStatus;
	private String StartAreaActualLeavTime;
	private String StartAreaPlanLeavTime;
	private int Statute;
	private int duration;
	private OrdersPower Power;

	public String getAddress() {
		return Address;
	}

	/**
	 * Returns the stored array itself, not a copy, so writing into the returned array changes this
	 * object's contents.
	 */
	public OrdersAreaInfo[] getAreaInfoList() {
		return AreaInfoList;
	}

	public String getCargoInfo() {
		return CargoInfo;
	}

	public int getCarrierID() {
		return CarrierID;
	}

	public String getCarrierName() {
		return CarrierName;
	}

	public int getCarrierType() {
		return CarrierType;
	}

	public int getCreatePersonID() {
		return CreatePersonID;
	}

	public String getCreatePersonName() {
		return CreatePersonName;
	}

	public float getDistance() {
		return Distance;
	}

	public int getDriverFeedbackNum() {
		return DriverFeedbackNum;
	}

	public int getDriverFeedbackUnLookNum() {
		return DriverFeedbackUnLookNum;
	}

	public int getDuration() {
		return duration;
	}

	public String getEndAreaActualArriveTime() {
		return EndAreaActualArriveTime;
	}

	public String getEndAreaPlanArriveTime() {
		return EndAreaPlanArriveTime;
	}

	public int getEntrustEntID() {
		return EntrustEntID;
	}

	public String getEntrustEntName() {
		return EntrustEntName;
	}

	public String getEntrustTime() {
		return EntrustTime;
	}

	public String getLastGpsTime() {
		return LastGpsTime;
	}

	public double getLat() {
		return Lat;
	}

	public double getLng() {
		return Lng;
	}

	public String getOrdersCID() {
		return OrdersCID;
	}

	public int getOrdersStatus() {
		return OrdersStatus;
	}

	public OrdersPower getPower() {
		return Power;
	}

	public String getStartAreaActualLeavTime() {
		return StartAreaActualLeavTime;
	}

	public String getStartAreaPlanLeavTime() {
		return StartAreaPlanLeavTime;
	}

	public int getStatute() {
		return Statute;
	}

	/**
	 * The boolean getter puts the is-prefix before the field name IsRate, which gives isIsRate; it
	 * returns false until setIsRate is called.
	 */
	public boolean isIsRate() {
		return IsRate;
	}

	public void setAddress(String address) {
		Address = address;
	}

	/**
	 * Keeps the caller's array reference, so any later changes the caller makes to that array show
	 * up here and in toString.
	 */
	public void setAreaInfoList(OrdersAreaInfo[] areaInfoList) {
		this.AreaInfoList = areaInfoList;
	}

	public void setCargoInfo(String cargoInfo) {
		CargoInfo = cargoInfo;
	}

	public void setCarrierID(int carrierID) {
		CarrierID = carrierID;
	}

	public void setCarrierName(String carrierName) {
		CarrierName = carrierName;
	}

	public void setCarrierType(int carrierType) {
		CarrierType = carrierType;
	}

	public void setCreatePersonID(int createPersonID) {
		CreatePersonID = createPersonID;
	}

	public void setCreatePersonName(String createPersonName) {
		CreatePersonName = createPersonName;
	}

	public void setDistance(float distance) {
		Distance = distance;
	}

	public void setDriverFeedbackNum(int driverFeedbackNum) {
		DriverFeedbackNum = driverFeedbackNum;
	}

	public void setDriverFeedbackUnLookNum(int driverFeedbackUnLookNum) {
		DriverFeedbackUnLookNum = driverFeedbackUnLookNum;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setEndAreaActualArriveTime(String endAreaActualArriveTime) {
		EndAreaActualArriveTime = endAreaActualArriveTime;
	}

	public void setEndAreaPlanArriveTime(String endAreaPlanArriveTime) {
		EndAreaPlanArriveTime = endAreaPlanArriveTime;
	}

	public void setEntrustEntID(int entrustEntID) {
		EntrustEntID = entrustEntID;
	}

	public void setEntrustEntName(String entrustEntName) {
		EntrustEntName = entrustEntName;
	}

	public void setEntrustTime(String entrustTime) {
		EntrustTime = entrustTime;
	}

	public void setIsRate(boolean isRate) {
		IsRate = isRate;
	}

	public void setLastGpsTime(String lastGpsTime) {
		LastGpsTime = lastGpsTime;
	}

	public void setLat(double lat) {
		Lat = lat;
	}

	public void setLng(double lng) {
		Lng = lng;
	}

	public void setOrdersCID(String ordersCID) {
		OrdersCID = ordersCID;
	}

	public void setOrdersStatus(int ordersStatus) {
		OrdersStatus = ordersStatus;
	}

	public void setPower(OrdersPower power) {
		Power = power;
	}

	public void setStartAreaActualLeavTime(String startAreaActualLeavTime) {
		StartAreaActualLeavTime = startAreaActualLeavTime;
	}

	public void setStartAreaPlanLeavTime(String startAreaPlanLeavTime) {
		StartAreaPlanLeavTime = startAreaPlanLeavTime;
	}

	public void setStatute(int statute) {
		Statute = statute;
	}

	@Override
	public String toString() {
		// Builds one line with String fields in single quotes and other fields bare. A null String
		// prints as 'null', and a null Power prints as null. The array goes through
		// Arrays.toString, which prints each element's own toString. For example, with Address
		// "A", no area list and Distance 2.5, the text starts OrdersInfo{Address='A',
		// AreaInfoList=null, and later contains Distance=2.5.
		return "OrdersInfo{" +
				"Address='" + Address + '\'' +
				", AreaInfoList=" + Arrays.toString(AreaInfoList) +
				", CargoInfo='" + CargoInfo + '\'' +
				", CarrierID=" + CarrierID +
				", CarrierName='" + CarrierName + '\'' +
				", CarrierType=" + CarrierType +
				", CreatePersonID=" + CreatePersonID +
				", CreatePersonName='" + CreatePersonName + '\'' +
				", Distance=" + Distance +
				", DriverFeedbackNum=" + DriverFeedbackNum +
				", DriverFeedbackUnLookNum=" + DriverFeedbackUnLookNum +
				", EndAreaActualArriveTime='" + EndAreaActualArriveTime + '\'' +
				", EndAreaPlanArriveTime='" + EndAreaPlanArriveTime + '\'' +
				", EntrustEntID=" + EntrustEntID +
				", EntrustEntName='" + EntrustEntName + '\'' +
				", EntrustTime='" + EntrustTime + '\'' +
				", IsRate=" + IsRate +
				", LastGpsTime='" + LastGpsTime + '\'' +
				", Lat=" + Lat +
				", Lng=" + Lng +
				", OrdersCID='" + OrdersCID + '\'' +
				", OrdersStatus=" + OrdersStatus +
				", StartAreaActualLeavTime='" + StartAreaActualLeavTime + '\'' +
				", StartAreaPlanLeavTime='" + StartAreaPlanLeavTime + '\'' +
				", Statute=" + Statute +
				", duration=" + duration +
				", Power=" + Power +
				'}';
	}
}
