/*
 * Mutable city entry holding a code, display text, city name and province name.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CityModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityCode;

	private String displayText;

	public String getCityCode() {
		return cityCode;
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	/**
	 * cityName and provinceName have setters but no getters, so Java code can write them but can
	 * read them back only through serialization or reflection.
	 */
	private String cityName;

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	private String provinceName;

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
