/*
 * Read-only goods line with name, count, weight and volume that can convert into the task-order
 * goods DTO.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class OrderModelGoodsVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodsname;

	private int num;

	private double weight;

	private double volume;

	public String getGoodsname() {
		return goodsname;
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

	/**
	 * The same goods as the form's goods row.
	 */
	public TaskOrdersGoodsDTO convertToTaskOrdersGoodsDTO() {
		// Copies only four fields, mapping goodsname to name and num to goodsNum. spec, material,
		// remarks, delivery remarks and photos stay null in the result.
		TaskOrdersGoodsDTO dto = new TaskOrdersGoodsDTO();
		dto.setName(goodsname);
		dto.setGoodsNum(num);
		dto.setWeight(weight);
		dto.setVolume(volume);
		return dto;
	}
}
