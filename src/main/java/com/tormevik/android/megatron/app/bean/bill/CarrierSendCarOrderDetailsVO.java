/*
 * Holds the details of one dispatched vehicle as plain mutable properties: owner and driver
 * contacts, plate, vehicle type and length, rated capacity, creation time, pay-method label and
 * fare amounts. Every getter returns the stored field and every setter overwrites it, with no
 * validation and no derived values. Capacity uses primitive doubles that read 0.0 until set, while
 * the fare amounts are boxed Doubles that stay null until set.
 */
package com.tormevik.android.megatron.app.bean.bill;

public class CarrierSendCarOrderDetailsVO {
    /**
     * 车主的姓名
     */
    private String firstDriverName;
    /**
     * 车主手机号
     */
    private String firstDriverPhone;
    /**
     * 司机的姓名
     */
    private String secondDriverName;
    /**
     * 司机的手机号
     */
    private String secondDriverPhone;
    /**
     * 派单车的车牌号
     */
    private String plateNumber;
    /**
     * 车型
     */
    private String carTypeValue;
    /**
     * 车长
     */
    private String carLengthValue;
    /**
     * 载重
     */
    private double ratedLoad;
    /**
     * 体积
     */
    private double ratedVolume;

    /**
     * 添加时间
     */
    private String createTime;
    /**
     * 付车费方式 名称(现支付或到付等等。。。。。)
     */
    private String payCarMethod;
    /**
     * 已付车费
     */
    private Double payFare;
    /**
     * 待付车费
     */
    private Double topayFare;

    /**
     * 回付车费
     */
    private Double paybackFare;

    /**
     * 月结车费
     */
    private Double monthlyFare;
    /**
     * 派车费用
     */
    private Double fare;

    /**
     * Name and phone are separate fields, and nothing sets them together, so either can be null on
     * its own.
     */
    public String getFirstDriverName() {
        return firstDriverName;
    }

    public void setFirstDriverName(String firstDriverName) {
        this.firstDriverName = firstDriverName;
    }

    public String getFirstDriverPhone() {
        return firstDriverPhone;
    }

    public void setFirstDriverPhone(String firstDriverPhone) {
        this.firstDriverPhone = firstDriverPhone;
    }

    public String getSecondDriverName() {
        return secondDriverName;
    }

    public void setSecondDriverName(String secondDriverName) {
        this.secondDriverName = secondDriverName;
    }

    public String getSecondDriverPhone() {
        return secondDriverPhone;
    }

    public void setSecondDriverPhone(String secondDriverPhone) {
        this.secondDriverPhone = secondDriverPhone;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * Type and length are kept as display strings, so this class does no parsing or unit
     * conversion.
     */
    public String getCarTypeValue() {
        return carTypeValue;
    }

    public void setCarTypeValue(String carTypeValue) {
        this.carTypeValue = carTypeValue;
    }

    public String getCarLengthValue() {
        return carLengthValue;
    }

    public void setCarLengthValue(String carLengthValue) {
        this.carLengthValue = carLengthValue;
    }

    /**
     * Primitive, so a load that was never set reads 0.0 and looks the same as a real zero.
     */
    public double getRatedLoad() {
        return ratedLoad;
    }

    public void setRatedLoad(double ratedLoad) {
        this.ratedLoad = ratedLoad;
    }

    public double getRatedVolume() {
        return ratedVolume;
    }

    public void setRatedVolume(double ratedVolume) {
        this.ratedVolume = ratedVolume;
    }

    /**
     * Stored as a raw string; this class applies no date format or parsing.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Holds a method label, not a numeric code, and nothing here checks it against the fare
     * fields.
     */
    public String getPayCarMethod() {
        return payCarMethod;
    }

    public void setPayCarMethod(String payCarMethod) {
        this.payCarMethod = payCarMethod;
    }

    /**
     * Returns null when never set. Unboxing that into a double expression throws
     * NullPointerException, so check for null before doing arithmetic.
     */
    public Double getPayFare() {
        return payFare;
    }

    public void setPayFare(Double payFare) {
        this.payFare = payFare;
    }

    public Double getTopayFare() {
        return topayFare;
    }

    public void setTopayFare(Double topayFare) {
        this.topayFare = topayFare;
    }

    public Double getPaybackFare() {
        return paybackFare;
    }

    public void setPaybackFare(Double paybackFare) {
        this.paybackFare = paybackFare;
    }

    public Double getMonthlyFare() {
        return monthlyFare;
    }

    public void setMonthlyFare(Double monthlyFare) {
        this.monthlyFare = monthlyFare;
    }

    /**
     * Returned as stored, not computed from payFare, topayFare, paybackFare or monthlyFare, so
     * those parts need not add up to it.
     */
    public Double getFare() {
        return fare;
    }

    public void setFare(Double fare) {
        this.fare = fare;
    }
}
