/*
 * Holds one event record for a vehicle and driver: identity strings, text content, coordinates, a
 * time string, an int action code, an address and area, picture strings and an at-point flag. Each
 * field sits behind a pass-through getter and setter, and toString lists them all. It implements
 * Serializable without declaring a serialVersionUID, so the runtime computes one from the class's
 * structure, and changing the fields changes that value.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;
import java.util.List;

public class DynamicAll implements Serializable {

	private String carID;

	private String driverID;

	private String driverLogo;

	private String driverName;

	private String plateNumber;

	private String content;

	/**
	 * Stored as a double that reads 0.0 when unset, which cannot be told apart from a real zero
	 * coordinate; the same holds for lat.
	 */
	private double lng;

	private double lat;

	private String dateTime;

	private int eventAction;

	private String address;

	/**
	 * The list is held by reference, and getPics returns it directly, so it may be null.
	 */
	private List<String> pics;

	/*地区*/

	private String area;

	/**
	 * Its accessors are isAtPoint and setAtPoint rather than the is-plus-field-name form used for
	 * the flags in the other beans.
	 */
	private boolean isAtPoint;


	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getCarID() {
		return carID;
	}

	public String getContent() {
		return content;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getDriverID() {
		return driverID;
	}

	public String getDriverLogo() {
		return driverLogo;
	}

	public String getDriverName() {
		return driverName;
	}

	public int getEventAction() {
		return eventAction;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public List<String> getPics() {
		return pics;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public boolean isAtPoint() {
		return isAtPoint;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setAtPoint(boolean isAtPoint) {
		this.isAtPoint = isAtPoint;
	}

	public void setCarID(String carID) {
		this.carID = carID;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setDriverID(String driverID) {
		this.driverID = driverID;
	}

	public void setDriverLogo(String driverLogo) {
		this.driverLogo = driverLogo;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setEventAction(int eventAction) {
		this.eventAction = eventAction;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	@Override
	public String toString() {
		// Lists every field, with pics printed through the list's own toString and null references
		// printed as "null".
		return "DynamicAll [carID=" + carID + ", driverID=" + driverID
				+ ", driverLogo=" + driverLogo + ", driverName=" + driverName
				+ ", plateNumber=" + plateNumber + ", content=" + content
				+ ", lng=" + lng + ", lat=" + lat + ", dateTime=" + dateTime
				+ ", eventAction=" + eventAction + ", address=" + address
				+ ", pics=" + pics + ", area=" + area + ", isAtPoint="
				+ isAtPoint + "]";
	}
}
