package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class SignGoodsInfoParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private int signGoodsNum;

	private double signWeight;

	private double signVolume;

	private int goodsNum;

	private double weight;

	private double volume;

	public int getSignGoodsNum() {
		return signGoodsNum;
	}

	public void setSignGoodsNum(int signGoodsNum) {
		this.signGoodsNum = signGoodsNum;
	}

	public double getSignWeight() {
		return signWeight;
	}

	public void setSignWeight(double signWeight) {
		this.signWeight = signWeight;
	}

	public double getSignVolume() {
		return signVolume;
	}

	public void setSignVolume(double signVolume) {
		this.signVolume = signVolume;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public double getWeight() {
		return weight;
	}

	public double getVolume() {
		return volume;
	}

	private String goodGuid;

	private String name;

	public void setGoodGuid(String goodGuid) {
		this.goodGuid = goodGuid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}
}
