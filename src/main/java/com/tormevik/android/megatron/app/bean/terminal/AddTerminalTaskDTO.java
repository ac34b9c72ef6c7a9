/*
 * Write-only request body for creating a terminal task. It carries a number, an origin and a
 * destination (each given as an address, a code and latitude/longitude doubles), plus the
 * receiving enterprise name, goods and plate number.
 */
package com.tormevik.android.megatron.app.bean.terminal;

import java.io.Serializable;

public class AddTerminalTaskDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String number;

	private String originAddress;

	private String originCode;

	/**
	 * Coordinates are doubles that default to 0.0. A task built without calling these setters
	 * sends 0.0, not an absent value.
	 */
	private double originLat;

	private double originLng;

	private String destinationAddress;

	private String destinationCode;

	private double destinationLat;

	private double destinationLng;

	/**
	 * No field is validated; empty or null Strings pass through unchanged to whatever serializes
	 * this object.
	 */
	private String acceptEntName;

	private String goods;

	private String plateNumber;

	public void setNumber(String number) {
		this.number = number;
	}

	public void setOriginAddress(String originAddress) {
		this.originAddress = originAddress;
	}

	public void setOriginCode(String originCode) {
		this.originCode = originCode;
	}

	public void setOriginLat(double originLat) {
		this.originLat = originLat;
	}

	public void setOriginLng(double originLng) {
		this.originLng = originLng;
	}

	public void setDestinationAddress(String destinationAddress) {
		this.destinationAddress = destinationAddress;
	}

	public void setDestinationCode(String destinationCode) {
		this.destinationCode = destinationCode;
	}

	public void setDestinationLat(double destinationLat) {
		this.destinationLat = destinationLat;
	}

	public void setDestinationLng(double destinationLng) {
		this.destinationLng = destinationLng;
	}

	public void setAcceptEntName(String acceptEntName) {
		this.acceptEntName = acceptEntName;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
}
