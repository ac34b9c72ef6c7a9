/*
 * Holds one position fix as a Serializable bean: address text, a last GPS time string and latitude
 * and longitude doubles; CarStateInfo nests it.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class GpsShortInfo implements Serializable {

	/**
	 * CarStateInfo uses the same value; the id is checked per class, so both classes can share it.
	 */
	private static final long serialVersionUID = -5488748788249003067L;

	private String Address;
	
	/**
	 * The time is kept as a String, and no parsing happens here.
	 */
	private String LastGpsTime;
	
	private double Lat;
	
	private double Lng;

	public String getAddress() {
		return Address;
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

	public void setAddress(String address) {
		Address = address;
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

	@Override
	public String toString() {
		return "GpsShortInfo [Address=" + Address + ", LastGpsTime="
				+ LastGpsTime + ", Lat=" + Lat + ", Lng=" + Lng + "]";
	}
	
}
