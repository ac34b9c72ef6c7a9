/*
 * Read-only arrival-marking detail holding who marked it and when, remarks, photos and a list of
 * goods lines, each with its own nested typed entries. The fields are filled only through
 * reflection or deserialization.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.util.List;

import java.io.Serializable;

public class MarkArrivalDetailsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int arriveType;

	private String personName;

	private String phone;

	private String addTime;

	/**
	 * Reads as null when the source leaves it out, so check it before iterating.
	 */
	private List<MarkArrivalDetailsGoodsVO> orderGoodsVoList;

	private String remarks;

	private String photos;

	public int getArriveType() {
		return arriveType;
	}

	public String getPersonName() {
		return personName;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddTime() {
		return addTime;
	}

	public List<MarkArrivalDetailsGoodsVO> getOrderGoodsVoList() {
		return orderGoodsVoList;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getPhotos() {
		return photos;
	}
}
