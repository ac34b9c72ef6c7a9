/*
 * Editable goods line for task orders: name, count, volume, weight, photos, spec, material,
 * remarks and delivery remarks, with getters, setters and a copy method. OrderGoodInfo and
 * OrderModelGoodsVo both convert into it.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class TaskOrdersGoodsDTO implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private String name;

	private int goodsNum;

	private double volume;

	private double weight;

	private String goodsphotos;

	private String spec;

	private String material;

	private String remarks;

	private String deliveryRemarks;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public double getVolume() {
		return volume;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getGoodsphotos() {
		return goodsphotos;
	}

	public void setGoodsphotos(String goodsphotos) {
		this.goodsphotos = goodsphotos;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getDeliveryRemarks() {
		return deliveryRemarks;
	}

	public void setDeliveryRemarks(String deliveryRemarks) {
		this.deliveryRemarks = deliveryRemarks;
	}

	@Override
	public TaskOrdersGoodsDTO clone() {
		try {
			// Object.clone copies each field. That gives an independent copy here because every
			// field is a primitive or an immutable String. Adding a mutable field such as a list
			// would make copies share it.
			return (TaskOrdersGoodsDTO) super.clone();
		} catch (CloneNotSupportedException e) {
			// This cannot happen while the class implements Cloneable, so it becomes an unchecked
			// AssertionError instead of being declared.
			throw new AssertionError(e);
		}
	}
}
