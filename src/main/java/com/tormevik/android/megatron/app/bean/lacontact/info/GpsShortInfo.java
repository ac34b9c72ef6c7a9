/*
 * Holds one last-known position as a Serializable bean: address text, a time string, and latitude
 * and longitude as BigDecimal. Each field has a plain getter and setter, and toString lists all
 * four.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 最后的gps信息
 * 
 *
 */
public class GpsShortInfo implements Serializable {
	private static final long serialVersionUID = 7330860616297077312L;

	/**
     * 地址
     */
    private String Address;
    
    /**
     * 最后定位时间
     */
    private String LastGpsTime;
    
    /**
     * 纬度
     */
    private BigDecimal Lat;
    
    /**
     * 经度
     */
    private BigDecimal Lng;

	public String getAddress() {
		return Address;
	}

	public String getLastGpsTime() {
		return LastGpsTime;
	}

	public BigDecimal getLat() {
		return Lat;
	}

	public BigDecimal getLng() {
		return Lng;
	}

	public void setAddress(String address) {
		Address = address;
	}

	/**
	 * LastGpsTime is kept as the string it was given; nothing here parses or checks its format.
	 */
	public void setLastGpsTime(String lastGpsTime) {
		LastGpsTime = lastGpsTime;
	}

	public void setLat(BigDecimal lat) {
		Lat = lat;
	}

	public void setLng(BigDecimal lng) {
		Lng = lng;
	}

	@Override
	public String toString() {
		// BigDecimal.toString switches to exponent form for very small values, so a Lat built from
		// 0.0000001 prints as 1E-7.
		return "GpsShortInfo [Address=" + Address + ", LastGpsTime="
				+ LastGpsTime + ", Lat=" + Lat + ", Lng=" + Lng + "]";
	}
}
