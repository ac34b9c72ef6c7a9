/*
 * Serializable person with id, name, icon and a preselection flag. The three strings can be
 * changed after creation, but the flag has only a getter.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;

public class ExaminePersonVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personId;

	private String name;

	private String icon;

	/**
	 * There is no setter, so only an instance populated from outside can report true; a new
	 * instance reports false.
	 */
	private boolean preselectionPerson;

	public String getPersonId() {
		return personId;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public boolean isPreselectionPerson() {
		return preselectionPerson;
	}


	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
