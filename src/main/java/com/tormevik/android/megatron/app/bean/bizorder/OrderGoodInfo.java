/*
 * Read-only goods line that can convert itself into the editable goods DTO used by task orders.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class OrderGoodInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private int num;

	private double weight;

	private double volume;

	private String spec;

	private String material;

	private String remarks;

	private String deliveryRemarks;

	private String goodsphotos;

	private String guid;

	private String fullName;

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public double getWeight() {
		return weight;
	}

	public double getVolume() {
		return volume;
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

	public String getGuid() {
		return guid;
	}

	public String getFullName() {
		return fullName;
	}

	/**
	 * The same goods as the form's goods row.
	 */
	public TaskOrdersGoodsDTO convertToTaskOrdersGoodsDTO() {
		// Builds a new DTO on each call and copies nine fields, with num becoming goodsNum. guid
		// and fullName have no counterpart and are dropped. For example, a line with num 3 and
		// weight 1.5 yields goodsNum 3 and weight 1.5 with no guid.
		TaskOrdersGoodsDTO dto = new TaskOrdersGoodsDTO();
		dto.setName(name);
		dto.setGoodsNum(num);
		dto.setWeight(weight);
		dto.setVolume(volume);
		dto.setSpec(spec);
		dto.setMaterial(material);
		dto.setRemarks(remarks);
		dto.setDeliveryRemarks(deliveryRemarks);
		// The strings are shared references, which is harmless because String is immutable.
		dto.setGoodsphotos(goodsphotos);
		return dto;
	}
}
