/*
 * Bundles the data shown for one car in a list into a single serializable object: base info, first
 * and second driver, button and message data, GPS info, driver info, a guid, a quoted price, the
 * working driver and extended data. Each piece has its own field with a plain getter and setter,
 * and nothing is validated or derived. Callers fill the fields, and readers get back exactly what
 * was set, or null for any object field whose setter was never called.
 */
package com.tormevik.android.megatron.app.bean.car;

import com.tormevik.android.megatron.app.bean.lagarage.info.WorkDriverVO;

import com.tormevik.android.megatron.app.bean.lagarage.info.CarDriver;

import com.tormevik.android.megatron.app.bean.lagarage.info.DriverInfo;

import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;

import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;

import java.io.Serializable;

/**
 * Java serialization of an instance succeeds only if every non-null field object is itself
 * serializable. No serialVersionUID is declared, so the default computed one applies.
 */
public class CarListVO implements Serializable{ 
	private CarBaseInfoVo carBaseInfoVo;
	private CarDriver firstDriver;
	private CarDriver secondDriver;
	private CarButtonAndMsgVo carButtonAndMsgVo;
	private CarGpsInfo carGpsInfo;
	private DriverInfo driverInfo;
	private String guid;
	/**
	 * This is a primitive double, so an unset price reads as 0.0 rather than null.
	 */
	private double quotedPrice;
	private WorkDriverVO workDriver;
	private CarExtendVO carExtendVo;
	public CarBaseInfoVo getCarBaseInfoVo() {
		return carBaseInfoVo;
	}
	public CarButtonAndMsgVo getCarButtonAndMsgVo() {
		return carButtonAndMsgVo;
	}
	public CarExtendVO getCarExtendVo() {
		return carExtendVo;
	}
	public CarGpsInfo getCarGpsInfo() {
		return carGpsInfo;
	}
	public DriverInfo getDriverInfo() {
		return driverInfo;
	}
	public CarDriver getFirstDriver() {
		return firstDriver;
	}
	public String getGuid() {
		return guid;
	}
	public double getQuotedPrice() {
		return quotedPrice;
	}
	public CarDriver getSecondDriver() {
		return secondDriver;
	}
	public WorkDriverVO getWorkDriver() {
		return workDriver;
	}
	public void setCarBaseInfoVo(CarBaseInfoVo carBaseInfoVo) {
		this.carBaseInfoVo = carBaseInfoVo;
	}
	public void setCarButtonAndMsgVo(CarButtonAndMsgVo carButtonAndMsgVo) {
		this.carButtonAndMsgVo = carButtonAndMsgVo;
	}
	public void setCarExtendVo(CarExtendVO carExtendVo) {
		this.carExtendVo = carExtendVo;
	}
	public void setCarGpsInfo(CarGpsInfo carGpsInfo) {
		this.carGpsInfo = carGpsInfo;
	}
	public void setDriverInfo(DriverInfo driverInfo) {
		this.driverInfo = driverInfo;
	}
	public void setFirstDriver(CarDriver firstDriver) {
		this.firstDriver = firstDriver;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public void setQuotedPrice(double quotedPrice) {
		this.quotedPrice = quotedPrice;
	}
	public void setSecondDriver(CarDriver secondDriver) {
		this.secondDriver = secondDriver;
	}
	public void setWorkDriver(WorkDriverVO workDriver) {
		this.workDriver = workDriver;
	}
}
