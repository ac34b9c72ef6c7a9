/*
 * Holds one price band of a rate line. It records the vehicle type and length, each as a code and
 * a display value, the start and end volume or weight, and several alternative prices with units.
 * It is a Serializable bean of boxed fields with only getters and setters, so nothing enforces
 * that beginNum is below endNum or that any price is present.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

import java.io.Serializable;

/**
 * 计算信息类
 */
public class RatePriceVO implements Serializable {

	private String carTypeCode;// 车型编码
	private String carTypeValue;// 车型
	private String carLengthValue;// 车长
	private String carLengthCode;// 车长编码
	/**
	 * Both bounds may be null, and nothing here says whether either bound is inclusive.
	 */
	private Double beginNum;// 起始方量或重量
	private Double endNum;// 结束方量或重量
	private Double phPrice;// 普惠价
	private String phUnit;// 普惠价单位
	/**
	 * bhPrice and onePrice have no unit field, unlike phPrice and appointPrice.
	 */
	private Double bhPrice;// 爆破价
	/**
	 * A boxed Integer, unlike the int priceType of AddRateVO, so unboxing it while null throws
	 * NullPointerException.
	 */
	private Integer priceType;// 价格类型
	private Double appointPrice;// 指定价
	private String appointUnit;// 指定价单位
	private Double onePrice;// 一口价

	public Double getBeginNum() {
		return beginNum;
	}

	public void setBeginNum(Double beginNum) {
		this.beginNum = beginNum;
	}

	public Double getEndNum() {
		return endNum;
	}

	public void setEndNum(Double endNum) {
		this.endNum = endNum;
	}

	public Double getPhPrice() {
		return phPrice;
	}

	public void setPhPrice(Double phPrice) {
		this.phPrice = phPrice;
	}

	public String getPhUnit() {
		return phUnit;
	}

	public void setPhUnit(String phUnit) {
		this.phUnit = phUnit;
	}

	public Double getBhPrice() {
		return bhPrice;
	}

	public void setBhPrice(Double bhPrice) {
		this.bhPrice = bhPrice;
	}

	public Integer getPriceType() {
		return priceType;
	}

	public void setPriceType(Integer priceType) {
		this.priceType = priceType;
	}

	public Double getAppointPrice() {
		return appointPrice;
	}

	public void setAppointPrice(Double appointPrice) {
		this.appointPrice = appointPrice;
	}

	public String getAppointUnit() {
		return appointUnit;
	}

	public void setAppointUnit(String appointUnit) {
		this.appointUnit = appointUnit;
	}

	public Double getOnePrice() {
		return onePrice;
	}

	public void setOnePrice(Double onePrice) {
		this.onePrice = onePrice;
	}

	public String getCarTypeCode() {
		return carTypeCode;
	}

	public void setCarTypeCode(String carTypeCode) {
		this.carTypeCode = carTypeCode;
	}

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

	public String getCarLengthCode() {
		return carLengthCode;
	}

	public void setCarLengthCode(String carLengthCode) {
		this.carLengthCode = carLengthCode;
	}

}
