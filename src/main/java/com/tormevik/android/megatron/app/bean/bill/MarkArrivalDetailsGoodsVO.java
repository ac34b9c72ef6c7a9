/*
 * Read-only record of one goods line in an arrival-marking detail: count, weight and volume, plus
 * a nested list of typed entries. There are no setters, so outside code can fill the fields only
 * through reflection or deserialization.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.util.List;

import java.io.Serializable;

public class MarkArrivalDetailsGoodsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodsName;

	private int num;

	private double weight;

	private double volume;

	private List<MarkArrivalDetailsWriteGoodsVO> markArrivalGoodsVoList;

	public String getGoodsName() {
		return goodsName;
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

	public List<MarkArrivalDetailsWriteGoodsVO> getMarkArrivalGoodsVoList() {
		return markArrivalGoodsVoList;
	}
}
