/*
 * Serializable parameters for a face step in offline learning: plan and cycle ids, an int type,
 * coordinates, place name, address and a token id.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnOfflineLearnFaceDTO implements Serializable {

    private String planId;
    private String cycleId;
    /**
     * type is a plain int, and the sign-in and sign-out codes are not referenced here, so any
     * value is accepted.
     */
    private int type;
    /**
     * lat and lng are primitive doubles, so a missing location reads as 0.0 rather than null.
     */
    private double lat;
    private double lng;
    private String placeName;
    private String address;

    public String getAddress() {
        return address;
    }

    public String getCycleId() {
        return cycleId;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlanId() {
        return planId;
    }

    public int getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCycleId(String cycleId) {
        this.cycleId = cycleId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setType(int type) {
        this.type = type;
    }

	/**
	 * tokenId has a getter but no setter, so code using this class can read it but cannot assign
	 * it through a method.
	 */
	private String tokenId;

	public String getTokenId() {
		return tokenId;
	}
}
