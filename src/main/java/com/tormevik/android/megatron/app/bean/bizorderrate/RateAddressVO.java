/*
 * Holds one rate route: start and end addresses, each with its code, and the distance in
 * kilometres. It has only getters and setters, and the same five fields also appear on RateInfoVO.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

import java.io.Serializable;

public class RateAddressVO implements Serializable {

	private String beginAllAddress;// 起始地址
	private String beginAllcode;// 起始编码
	private String endAllAddress;// 目的地址
	private String endAllcode;// 目的编码
	/**
	 * A boxed Float, not a Double like the price fields, so it is null when unset.
	 */
	private Float kilometreNum;// 公里数

	public String getBeginAllAddress() {
		return beginAllAddress;
	}

	public void setBeginAllAddress(String beginAllAddress) {
		this.beginAllAddress = beginAllAddress;
	}

	public String getBeginAllcode() {
		return beginAllcode;
	}

	public void setBeginAllcode(String beginAllcode) {
		this.beginAllcode = beginAllcode;
	}

	public String getEndAllAddress() {
		return endAllAddress;
	}

	public void setEndAllAddress(String endAllAddress) {
		this.endAllAddress = endAllAddress;
	}

	public String getEndAllcode() {
		return endAllcode;
	}

	public void setEndAllcode(String endAllcode) {
		this.endAllcode = endAllcode;
	}

	public Float getKilometreNum() {
		return kilometreNum;
	}

	public void setKilometreNum(Float kilometreNum) {
		this.kilometreNum = kilometreNum;
	}

}
