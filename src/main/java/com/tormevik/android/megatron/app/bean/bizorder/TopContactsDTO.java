/*
 * Write-only contact pair with a sender block and a receiver block. Each block has name, company,
 * phone, city, city code, address, address detail, address supplement and coordinates. The blocks
 * mirror each other field for field, but their detail and supplement names use originat and
 * destination prefixes rather than sender and receiver. No getters exist, so values leave the
 * object only through reflection or serialization.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class TopContactsDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String senderName;

	private String senderCompany;

	private String senderPhone;

	private String senderCity;

	/**
	 * City code is separate from city name, so setting one does not fill the other.
	 */
	private String senderCitycode;

	private String senderAddress;

	private String originatAddressDetail;

	private String originatAddressSupplement;

	/**
	 * Primitive doubles default to 0.0, so a sender without coordinates reads as 0.0, 0.0 unless
	 * set.
	 */
	private double senderLat;

	private double senderLng;

	private String receiverName;

	private String receiverCompany;

	private String receiverPhone;

	private String receiverCity;

	private String receiverCitycode;

	private String receiverAddress;

	private String destinationAddressDetail;

	private String destinationAddressSupplement;

	/**
	 * The receiver has the same default. A caller that fills only one block leaves the other with
	 * null strings and 0.0 coordinates.
	 */
	private double receiverLat;

	private double receiverLng;

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSenderCompany(String senderCompany) {
		this.senderCompany = senderCompany;
	}

	public void setSenderPhone(String senderPhone) {
		this.senderPhone = senderPhone;
	}

	public void setSenderCity(String senderCity) {
		this.senderCity = senderCity;
	}

	public void setSenderCitycode(String senderCitycode) {
		this.senderCitycode = senderCitycode;
	}

	public void setSenderAddress(String senderAddress) {
		this.senderAddress = senderAddress;
	}

	public void setOriginatAddressDetail(String originatAddressDetail) {
		this.originatAddressDetail = originatAddressDetail;
	}

	public void setOriginatAddressSupplement(String originatAddressSupplement) {
		this.originatAddressSupplement = originatAddressSupplement;
	}

	public void setSenderLat(double senderLat) {
		this.senderLat = senderLat;
	}

	public void setSenderLng(double senderLng) {
		this.senderLng = senderLng;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public void setReceiverCompany(String receiverCompany) {
		this.receiverCompany = receiverCompany;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public void setReceiverCity(String receiverCity) {
		this.receiverCity = receiverCity;
	}

	public void setReceiverCitycode(String receiverCitycode) {
		this.receiverCitycode = receiverCitycode;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public void setDestinationAddressDetail(String destinationAddressDetail) {
		this.destinationAddressDetail = destinationAddressDetail;
	}

	public void setDestinationAddressSupplement(String destinationAddressSupplement) {
		this.destinationAddressSupplement = destinationAddressSupplement;
	}

	public void setReceiverLat(double receiverLat) {
		this.receiverLat = receiverLat;
	}

	public void setReceiverLng(double receiverLng) {
		this.receiverLng = receiverLng;
	}
}
