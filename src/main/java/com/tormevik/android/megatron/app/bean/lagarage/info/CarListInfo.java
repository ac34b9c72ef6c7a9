/*
 * Groups one car's short info, its state info and its cooperating-party info with an int CoopType
 * into a single Serializable bean. The nested objects are held by reference, so serializing this
 * object also serializes them, which works because all three classes implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarListInfo implements Serializable {

	private static final long serialVersionUID = 5508380167429650611L;

	private CarShortInfo BaseInfo;

	private CarStateInfo CarState;

	private CoopEntPerInfo CoopDriver;

	private int CoopType;

	public CarShortInfo getBaseInfo() {
		return BaseInfo;
	}

	public CarStateInfo getCarState() {
		return CarState;
	}

	public CoopEntPerInfo getCoopDriver() {
		return CoopDriver;
	}

	public int getCoopType() {
		return CoopType;
	}

	public void setBaseInfo(CarShortInfo baseInfo) {
		BaseInfo = baseInfo;
	}

	public void setCarState(CarStateInfo carState) {
		CarState = carState;
	}

	public void setCoopDriver(CoopEntPerInfo coopDriver) {
		CoopDriver = coopDriver;
	}

	public void setCoopType(int coopType) {
		CoopType = coopType;
	}

	@Override
	public String toString() {
		return "CarListInfo [BaseInfo=" + BaseInfo + ", CarState=" + CarState
				+ ", CoopDriver=" + CoopDriver + ", CoopType=" + CoopType + "]";
	}

}
