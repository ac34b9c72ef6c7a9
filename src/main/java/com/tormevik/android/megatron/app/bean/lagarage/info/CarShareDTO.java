/*
 * Serializable request combining an end time, lists of cars, organizations and ShareObjInfo
 * objects, and enterprise and person ids. Each list setter stores the given reference, so later
 * edits to those lists show up here. Any list left unset stays null.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;
import java.util.List;

public class CarShareDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String endTime;

	private List<CarInfoListDTO> carInfoList;

	private List<OrgInfoListDTO> orgInfoList;

	private List<ShareObjInfo> objInfoList;

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setCarInfoList(List<CarInfoListDTO> carInfoList) {
		this.carInfoList = carInfoList;
	}

	public void setOrgInfoList(List<OrgInfoListDTO> orgInfoList) {
		this.orgInfoList = orgInfoList;
	}

	public void setObjInfoList(List<ShareObjInfo> objInfoList) {
		this.objInfoList = objInfoList;
	}

	private String personId;

	private String entId;

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}
}
