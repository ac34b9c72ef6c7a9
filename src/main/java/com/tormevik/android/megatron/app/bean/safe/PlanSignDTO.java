/*
 * Mutable holder for one plan sign record. It carries the plan and cycle ids, a type code,
 * coordinates, place and address text, person and enterprise ids, an app field and a sign picture.
 * There is no constructor logic or validation: every field starts at null or zero and is filled
 * only through its setter.
 */
package com.tormevik.android.megatron.app.bean.safe;

public class PlanSignDTO {

    private String planId;
    private String cycleId;
    /**
     * type is a plain int, and nothing here ties it to the sign-in or sign-out constants, so any
     * value is accepted.
     */
    private int type;
    /**
     * Latitude and longitude are primitive doubles, so an unset position reads as 0.0, 0.0 rather
     * than null, and a reader cannot tell a missing location from that point.
     */
    private double latitude;
    private double longitude;
    private String placeName;
    private String addressName;
    private String personId;
    private String entId;
    private String app;
    /**
     * signPic is a single String, and this class does not say whether it is a URL, a path or
     * encoded data.
     */
    private String signPic;

    public String getAddressName() {
        return addressName;
    }

    public String getApp() {
        return app;
    }

    public String getCycleId() {
        return cycleId;
    }

    public String getEntId() {
        return entId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlanId() {
        return planId;
    }

    public String getSignPic() {
        return signPic;
    }

    public int getType() {
        return type;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setCycleId(String cycleId) {
        this.cycleId = cycleId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setSignPic(String signPic) {
        this.signPic = signPic;
    }

    public void setType(int type) {
        this.type = type;
    }
}
