/*
 * Write-only record of a staff member's name, phone, guid, organisation name and id, job position
 * id, name and code, and role id. It has the same fields as AgreeStaffRecordDTO without entId and
 * personId. All fields are plain strings, each set on its own.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class EditStaffDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String phone;

	private String guid;

	/**
	 * orgName and orgId are set separately, so nothing keeps them matching.
	 */
	private String orgName;

	private String orgId;

	private String jobPositionId;

	private String jobPositionName;

	private String jobPositionCode;

	private String roleId;

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setJobPositionId(String jobPositionId) {
		this.jobPositionId = jobPositionId;
	}

	public void setJobPositionName(String jobPositionName) {
		this.jobPositionName = jobPositionName;
	}

	public void setJobPositionCode(String jobPositionCode) {
		this.jobPositionCode = jobPositionCode;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}
