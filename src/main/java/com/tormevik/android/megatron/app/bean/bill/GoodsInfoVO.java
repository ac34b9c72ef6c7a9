package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

/**
 * One goods line: name, count, weight, volume, spec, material and remarks.
 */
public class GoodsInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodsName;

	/**
	 * num is a primitive int, and weight and volume are primitive doubles, so an absent value
	 * reads as 0 or 0.0. The unit of each is not fixed by this class.
	 */
	private int num;

	private double weight;

	private double volume;

	/**
	 * spec, material and remarks have getters only, so just name, num, weight and volume can be
	 * changed in code.
	 */
	private String spec;

	private String material;

	private String remarks;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public double getVolume() {
		return volume;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}

	public String getSpec() {
		return spec;
	}

	public String getMaterial() {
		return material;
	}

	public String getRemarks() {
		return remarks;
	}
}
