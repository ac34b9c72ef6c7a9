/*
 * Serializable line record made of a list of NetWorkDTO entries plus expected mileage, duration, a
 * line name, a guid and a source type. Mileage, duration, name and the list can be read and
 * written; guid and sourceType are write-only.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;
import java.util.List;

public class EntClassLineDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored by reference. Nothing in this class ties the list's order to each entry's sortNum.
	 */
	private List<NetWorkDTO> netWorkList;

	private int expectsMileage;

	private int duration;

	private String lineName;

	private String guid;

	private String sourceType;

	public List<NetWorkDTO> getNetWorkList() {
		return netWorkList;
	}

	public void setNetWorkList(List<NetWorkDTO> netWorkList) {
		this.netWorkList = netWorkList;
	}

	public int getExpectsMileage() {
		return expectsMileage;
	}

	public void setExpectsMileage(int expectsMileage) {
		this.expectsMileage = expectsMileage;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
}
