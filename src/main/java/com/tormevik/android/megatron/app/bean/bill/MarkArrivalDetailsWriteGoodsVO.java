/*
 * Read-only leaf entry under a goods line of an arrival-marking detail. It adds an integer type
 * code to the goods name, count, weight and volume.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

public class MarkArrivalDetailsWriteGoodsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This class does not define the values of this code.
	 */
	private int markArriveGoodsType;

	private String goodsName;

	private int num;

	private double weight;

	private double volume;

	public int getMarkArriveGoodsType() {
		return markArriveGoodsType;
	}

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
}
