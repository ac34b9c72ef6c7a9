/*
 * Write-only request that assigns a car to a goods order. It carries the same user, order,
 * payment, fare, car and capacity fields as the carrier version, plus two drivers and an operator
 * name, but it has no goods total and no passing points. Each field has only a setter.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

public class GoodsSendCarDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baseUserId;

	private String orderGuid;

	/**
	 * orderCount and coopType are primitive, so when unset they are sent as 0.
	 */
	private int orderCount;

	private String entName;

	private String payCarMethod;

	/**
	 * The fares are boxed Doubles, so an unset fare stays null and can be told apart from 0.0.
	 */
	private Double payFare;

	private Double topayFare;

	private Double paybackFare;

	private Double monthlyFare;

	private Double fare;

	private String carId;

	private String plateNumber;

	private int coopType;

	private String carTypeValue;

	private String carLengthValue;

	/**
	 * Rated load and volume are boxed Integers, so null means not given.
	 */
	private Integer ratedLoad;

	private Integer ratedVolume;

	public void setBaseUserId(String baseUserId) {
		this.baseUserId = baseUserId;
	}

	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public void setPayCarMethod(String payCarMethod) {
		this.payCarMethod = payCarMethod;
	}

	public void setPayFare(Double payFare) {
		this.payFare = payFare;
	}

	public void setTopayFare(Double topayFare) {
		this.topayFare = topayFare;
	}

	public void setPaybackFare(Double paybackFare) {
		this.paybackFare = paybackFare;
	}

	public void setMonthlyFare(Double monthlyFare) {
		this.monthlyFare = monthlyFare;
	}

	public void setFare(Double fare) {
		this.fare = fare;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public void setCoopType(int coopType) {
		this.coopType = coopType;
	}

	public void setCarTypeValue(String carTypeValue) {
		this.carTypeValue = carTypeValue;
	}

	public void setCarLengthValue(String carLengthValue) {
		this.carLengthValue = carLengthValue;
	}

	public void setRatedLoad(Integer ratedLoad) {
		this.ratedLoad = ratedLoad;
	}

	public void setRatedVolume(Integer ratedVolume) {
		this.ratedVolume = ratedVolume;
	}

	/**
	 * Two driver slots, each with an id, a name and a mobile. The second-driver fields can each be
	 * left null.
	 */
	private String firstDriverId;

	private String firstDriverName;

	private String firstDriverMobile;

	private String secondDriverId;

	private String secondDriverName;

	private String secondDriverMobile;

	public void setFirstDriverId(String firstDriverId) {
		this.firstDriverId = firstDriverId;
	}

	public void setFirstDriverName(String firstDriverName) {
		this.firstDriverName = firstDriverName;
	}

	public void setFirstDriverMobile(String firstDriverMobile) {
		this.firstDriverMobile = firstDriverMobile;
	}

	public void setSecondDriverId(String secondDriverId) {
		this.secondDriverId = secondDriverId;
	}

	public void setSecondDriverName(String secondDriverName) {
		this.secondDriverName = secondDriverName;
	}

	public void setSecondDriverMobile(String secondDriverMobile) {
		this.secondDriverMobile = secondDriverMobile;
	}

	/**
	 * Declared after the other setters.
	 */
	private String operatorName;

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
}
