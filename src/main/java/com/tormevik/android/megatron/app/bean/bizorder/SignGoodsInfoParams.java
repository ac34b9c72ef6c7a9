/*
 * Signing parameters for one goods line. It holds the original count, weight and volume next to
 * the signed count, weight and volume, plus the goods guid and name.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class SignGoodsInfoParams implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All six quantities are boxed, so each may be null. Unboxing one into int or double
	 * arithmetic without a check throws NullPointerException.
	 */
	private Integer signGoodsNum;

	private Double signWeight;

	private Double signVolume;

	private Integer goodsNum;

	private Double weight;

	private Double volume;

	public Integer getSignGoodsNum() {
		return signGoodsNum;
	}

	public void setSignGoodsNum(Integer signGoodsNum) {
		this.signGoodsNum = signGoodsNum;
	}

	public Double getSignWeight() {
		return signWeight;
	}

	public void setSignWeight(Double signWeight) {
		this.signWeight = signWeight;
	}

	public Double getSignVolume() {
		return signVolume;
	}

	public void setSignVolume(Double signVolume) {
		this.signVolume = signVolume;
	}

	public Integer getGoodsNum() {
		return goodsNum;
	}

	public Double getWeight() {
		return weight;
	}

	public Double getVolume() {
		return volume;
	}

	/**
	 * Declared after the getters; setter only, with no getter here.
	 */
	private String goodGuid;

	private String name;

	public void setGoodGuid(String goodGuid) {
		this.goodGuid = goodGuid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGoodsNum(Integer goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setVolume(Double volume) {
		this.volume = volume;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}
}
