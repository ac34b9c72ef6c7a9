/*
 * Read-only serializable comment entry: author id, name, logo and plate, a parent person id and
 * name, the content and the add time. It carries the same dynamicId and cooperatecarId fields that
 * DynamicVo has. Nothing is assigned inside the class, so unset strings read null and driveType
 * reads 0.
 */
package com.tormevik.android.megatron.app.bean.ladynamic;

import java.io.Serializable;

public class FeedbackVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String addtime;

	private int driveType;

	private String personId;

	private String guid;

	private String personName;

	private String driverLogo;

	private String plateNumber;

	private String parentPersonId;

	private String parentPersonName;

	private String content;

	private String dynamicId;

	private String cooperatecarId;

	public String getAddtime() {
		return addtime;
	}

	public int getDriveType() {
		return driveType;
	}

	public String getPersonId() {
		return personId;
	}

	public String getGuid() {
		return guid;
	}

	public String getPersonName() {
		return personName;
	}

	public String getDriverLogo() {
		return driverLogo;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public String getParentPersonId() {
		return parentPersonId;
	}

	public String getParentPersonName() {
		return parentPersonName;
	}

	public String getContent() {
		return content;
	}

	public String getDynamicId() {
		return dynamicId;
	}

	public String getCooperatecarId() {
		return cooperatecarId;
	}
}
