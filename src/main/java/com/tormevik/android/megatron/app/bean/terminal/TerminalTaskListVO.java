/*
 * Read-only row for the terminal task list: route addresses, receiving enterprise, goods, plate
 * number, times, order and terminal numbers, an int task state and a guid. carGpsInfo is the only
 * field with a setter, which lets the app attach location data after the row is loaded.
 */
package com.tormevik.android.megatron.app.bean.terminal;

import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import java.io.Serializable;

public class TerminalTaskListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String originAddress;

	private String destinationAddress;

	private String acceptEntName;

	private String goods;

	private String plateNumber;

	private String addTime;

	private String orderNumber;

	private CarGpsInfo carGpsInfo;

	/**
	 * taskState is a raw int, and nothing here constrains its values.
	 */
	private int taskState;

	private String starsoftId;

	private String number;

	private String endTime;

	private String guid;

	public String getOriginAddress() {
		return originAddress;
	}

	public String getDestinationAddress() {
		return destinationAddress;
	}

	public String getAcceptEntName() {
		return acceptEntName;
	}

	public String getGoods() {
		return goods;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public CarGpsInfo getCarGpsInfo() {
		return carGpsInfo;
	}

	/**
	 * Keeps the reference as given; null removes any earlier GPS data.
	 */
	public void setCarGpsInfo(CarGpsInfo carGpsInfo) {
		this.carGpsInfo = carGpsInfo;
	}

	public int getTaskState() {
		return taskState;
	}

	public String getStarsoftId() {
		return starsoftId;
	}

	public String getNumber() {
		return number;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getGuid() {
		return guid;
	}
}
