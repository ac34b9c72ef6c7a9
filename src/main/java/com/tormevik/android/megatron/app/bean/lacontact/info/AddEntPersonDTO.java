/*
 * Builds a person record in which name and phone can be read back, while roles, personId,
 * perIdentity and the organisation list can only be set.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.util.List;

public class AddEntPersonDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personName;

	private String personPhone;

	private List<PersonRoleVO> roleList;

	private String personId;

	private String perIdentity;

	private List<EntPersonOrgDTO> ownOrgList;

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPersonPhone() {
		return personPhone;
	}

	public void setPersonPhone(String personPhone) {
		this.personPhone = personPhone;
	}

	/**
	 * Stores the caller's list reference without copying, so later edits to that list show up
	 * here; a null argument is kept as null.
	 */
	public void setRoleList(List<PersonRoleVO> roleList) {
		this.roleList = roleList;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setPerIdentity(String perIdentity) {
		this.perIdentity = perIdentity;
	}

	public void setOwnOrgList(List<EntPersonOrgDTO> ownOrgList) {
		this.ownOrgList = ownOrgList;
	}
}
