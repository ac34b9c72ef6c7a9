/*
 * Collects one staff member's record: guid, entId and personId, name and phone, organisation id
 * and name, job position and role. Every field is a String written through its own setter. The
 * class has no getters, so the values can only be read back through serialization or reflection.
 */
package com.tormevik.android.megatron.app.bean.laapproval;

import java.io.Serializable;

public class AgreeStaffRecordDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String guid;

	private String entId;

	private String personId;

	private String name;

	private String phone;

	private String orgId;

	private String orgName;

	/**
	 * The position is held three ways, as id, name and code, and each setter writes only its own
	 * field, so nothing keeps the three consistent.
	 */
	private String jobPositionId;

	private String jobPositionName;

	private String jobPositionCode;

	private String roleId;

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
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
