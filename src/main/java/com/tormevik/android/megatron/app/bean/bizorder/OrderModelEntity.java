/*
 * Read-only order model holding vehicle type name and length, a guid and two address blocks. The
 * first block pairs originating site and origin address with the sender's company, name, phone,
 * code and coordinates. The second pairs destination and destination address with the addresser's
 * company, name, phone, code and coordinates.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class OrderModelEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String carTypeName;

	private String carLength;

	/**
	 * The only identifier in the class. It has no setter, so it comes only from reflection or
	 * deserialization.
	 */
	private String guid;

	private String originatingSite;

	private String destination;

	/**
	 * Coordinates are primitive doubles, so an absent value reads as 0.0 rather than null.
	 */
	private double senderLat;

	private double senderLng;

	private String originAddress;

	private String senderCompany;

	private String sender;

	private String senderCall;

	private String originCode;

	private double addresserLat;

	private double addresserLng;

	private String destinationAddress;

	private String addresserCompany;

	private String addresser;

	private String addresserCall;

	private String destinationCode;

	public String getCarTypeName() {
		return carTypeName;
	}

	public String getCarLength() {
		return carLength;
	}

	public String getGuid() {
		return guid;
	}

	public String getOriginatingSite() {
		return originatingSite;
	}

	public String getDestination() {
		return destination;
	}

	public double getSenderLat() {
		return senderLat;
	}

	public double getSenderLng() {
		return senderLng;
	}

	public String getOriginAddress() {
		return originAddress;
	}

	public String getSenderCompany() {
		return senderCompany;
	}

	public String getSender() {
		return sender;
	}

	public String getSenderCall() {
		return senderCall;
	}

	public String getOriginCode() {
		return originCode;
	}

	public double getAddresserLat() {
		return addresserLat;
	}

	public double getAddresserLng() {
		return addresserLng;
	}

	public String getDestinationAddress() {
		return destinationAddress;
	}

	public String getAddresserCompany() {
		return addresserCompany;
	}

	public String getAddresser() {
		return addresser;
	}

	public String getAddresserCall() {
		return addresserCall;
	}

	public String getDestinationCode() {
		return destinationCode;
	}
}
