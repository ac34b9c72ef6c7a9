/*
 * Goods line with name, spec, material, remarks, delivery remarks and photos, plus count, weight
 * and volume.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class GoodsDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	/**
	 * Read-only pre-formatted text. It has no setter and is not built from num, weight and volume,
	 * so setting those does not change it.
	 */
	private String goodsNumberAndWeightAndVolume;

	private String spec;

	private String material;

	private String remarks;

	private String deliveryRemarks;

	private String goodsphotos;

	public String getName() {
		return name;
	}

	public String getGoodsNumberAndWeightAndVolume() {
		return goodsNumberAndWeightAndVolume;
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

	public String getDeliveryRemarks() {
		return deliveryRemarks;
	}

	public String getGoodsphotos() {
		return goodsphotos;
	}

	/**
	 * These three fields have setters but no getters, so their values are read back only through
	 * reflection or serialization.
	 */
	private int num;

	private double weight;

	private double volume;

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setDeliveryRemarks(String deliveryRemarks) {
		this.deliveryRemarks = deliveryRemarks;
	}

	/**
	 * Photos are kept as one string, and this class does not define its format.
	 */
	public void setGoodsphotos(String goodsphotos) {
		this.goodsphotos = goodsphotos;
	}
}
