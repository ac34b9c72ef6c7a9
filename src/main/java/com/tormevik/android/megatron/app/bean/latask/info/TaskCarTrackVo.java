/*
 * Holds one snapshot of a vehicle's task tracking data as a plain Serializable bean: text
 * identifiers and labels, three longitude/latitude pairs, load figures, distance and time values,
 * and two parallel groups of id, name, mobile and pic strings. Every field is private and reached
 * only through a matching getter and setter that read or write it directly, with no validation,
 * conversion or derived values. Time values stay strings exactly as set, so any format rule lives
 * with whoever fills or reads them. No call order is required; an instance can be read after any
 * subset of setters has run.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so the JVM derives one from the
 * class shape; adding, removing or retyping a field changes it, and instances serialized before
 * the change then fail to read back.
 */
public class TaskCarTrackVo implements Serializable {

    /**
     * Text fields default to null until their setter runs and are returned exactly as stored.
     */
    private String carId;
    private String carAddress;
    private String nextName;
    private String departName;
    /**
     * Coordinates come in lng/lat pairs of primitive doubles, so an unset pair reads as 0.0, 0.0
     * rather than null, and a reader cannot tell an unset point from a real point at that spot.
     */
    private double carLng;
    private double carLat;
    private double nextLng;
    private double nextLat;
    private double departLng;
    private double departLat;
    /**
     * No unit is fixed by this class; both default to 0.0.
     */
    private double carWeight;
    private double carVolume;
    private String carLengthName;
    private String carTypeName;
    private String carPlateNumber;
    /**
     * Kept as a string while totalDis is numeric; nothing parses or checks the format when it is
     * set.
     */
    private String finishTime;
    private double totalDis;
    private String totalTime;
    private String beyondTime;

    /**
     * Another run of text fields that behave like the ones above: null by default, no format
     * enforced.
     */
    private String toStart;
    private String searchStartTime;
    private String searchEndTime;
    private String startGpsTime;
    private String endGpsTime;
    private String startTime;
    /**
     * A primitive int, so an object whose setOrderStatus was never called reports 0; this class
     * defines no range of allowed values.
     */
    private int orderStatus;
    /**
     * The first and second groups share the same four-field shape but are set independently, so
     * one group may be filled while the other stays null.
     */
    private String firstPersonId;
    private String firstPersonName;
    private String firstPersonPic;
    private String firstPersonMobile;
    private String secondPersonId;
    private String secondPersonName;
    private String secondPersonMobile;
    private String secondPersonPic;
    /**
     * Boxed Integer, the only nullable numeric field; unboxing a null from getSrcSoid() into an
     * int throws NullPointerException.
     */
    private Integer srcSoid;

    /**
     * Declared apart from the others but behaves the same way: a primitive int that defaults to 0.
     */
    private int carCoopType;

    /**
     * Getters return the stored value directly; for strings that is the same reference given to
     * the setter, which cannot be changed through it because String is immutable.
     */
    public String getBeyondTime() {
        return beyondTime;
    }

    public String getCarAddress() {
        return carAddress;
    }

    public int getCarCoopType() {
        return carCoopType;
    }

    public String getCarId() {
        return carId;
    }

    public double getCarLat() {
        return carLat;
    }

    public String getCarLengthName() {
        return carLengthName;
    }

    public double getCarLng() {
        return carLng;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public double getCarVolume() {
        return carVolume;
    }

    public double getCarWeight() {
        return carWeight;
    }

    public double getDepartLat() {
        return departLat;
    }

    public double getDepartLng() {
        return departLng;
    }

    public String getDepartName() {
        return departName;
    }

    public String getEndGpsTime() {
        return endGpsTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getFirstPersonId() {
        return firstPersonId;
    }

    public String getFirstPersonMobile() {
        return firstPersonMobile;
    }

    public String getFirstPersonName() {
        return firstPersonName;
    }

    public String getFirstPersonPic() {
        return firstPersonPic;
    }

    public double getNextLat() {
        return nextLat;
    }

    public double getNextLng() {
        return nextLng;
    }

    public String getNextName() {
        return nextName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getSearchEndTime() {
        return searchEndTime;
    }

    public String getSearchStartTime() {
        return searchStartTime;
    }

    public String getSecondPersonId() {
        return secondPersonId;
    }

    public String getSecondPersonMobile() {
        return secondPersonMobile;
    }

    public String getSecondPersonName() {
        return secondPersonName;
    }

    public String getSecondPersonPic() {
        return secondPersonPic;
    }

    public Integer getSrcSoid() {
        return srcSoid;
    }

    public String getStartGpsTime() {
        return startGpsTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getToStart() {
        return toStart;
    }

    public double getTotalDis() {
        return totalDis;
    }

    public String getTotalTime() {
        return totalTime;
    }

    /**
     * Setters assign without checks, so null or empty strings, NaN or negative numbers are stored
     * exactly as given.
     */
    public void setBeyondTime(String beyondTime) {
        this.beyondTime = beyondTime;
    }

    public void setCarAddress(String carAddress) {
        this.carAddress = carAddress;
    }

    public void setCarCoopType(int carCoopType) {
        this.carCoopType = carCoopType;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarLat(double carLat) {
        this.carLat = carLat;
    }

    public void setCarLengthName(String carLengthName) {
        this.carLengthName = carLengthName;
    }

    public void setCarLng(double carLng) {
        this.carLng = carLng;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public void setCarVolume(double carVolume) {
        this.carVolume = carVolume;
    }

    public void setCarWeight(double carWeight) {
        this.carWeight = carWeight;
    }

    public void setDepartLat(double departLat) {
        this.departLat = departLat;
    }

    public void setDepartLng(double departLng) {
        this.departLng = departLng;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setEndGpsTime(String endGpsTime) {
        this.endGpsTime = endGpsTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setFirstPersonId(String firstPersonId) {
        this.firstPersonId = firstPersonId;
    }

    public void setFirstPersonMobile(String firstPersonMobile) {
        this.firstPersonMobile = firstPersonMobile;
    }

    public void setFirstPersonName(String firstPersonName) {
        this.firstPersonName = firstPersonName;
    }

    public void setFirstPersonPic(String firstPersonPic) {
        this.firstPersonPic = firstPersonPic;
    }

    public void setNextLat(double nextLat) {
        this.nextLat = nextLat;
    }

    public void setNextLng(double nextLng) {
        this.nextLng = nextLng;
    }

    public void setNextName(String nextName) {
        this.nextName = nextName;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setSearchEndTime(String searchEndTime) {
        this.searchEndTime = searchEndTime;
    }

    public void setSearchStartTime(String searchStartTime) {
        this.searchStartTime = searchStartTime;
    }

    public void setSecondPersonId(String secondPersonId) {
        this.secondPersonId = secondPersonId;
    }

    public void setSecondPersonMobile(String secondPersonMobile) {
        this.secondPersonMobile = secondPersonMobile;
    }

    public void setSecondPersonName(String secondPersonName) {
        this.secondPersonName = secondPersonName;
    }

    public void setSecondPersonPic(String secondPersonPic) {
        this.secondPersonPic = secondPersonPic;
    }

    /**
     * Passing null is allowed here and is what makes getSrcSoid() return null.
     */
    public void setSrcSoid(Integer srcSoid) {
        this.srcSoid = srcSoid;
    }

    public void setStartGpsTime(String startGpsTime) {
        this.startGpsTime = startGpsTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setToStart(String toStart) {
        this.toStart = toStart;
    }

    /**
     * Accepts any double; nothing recomputes the distance from the coordinate pairs or
     * cross-checks it against them.
     */
    public void setTotalDis(double totalDis) {
        this.totalDis = totalDis;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

}
