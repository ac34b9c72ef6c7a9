/*
 * Mutable serializable person with a name, an icon and a person id. Each field has both a getter
 * and a setter, unlike the read-only MultipleDetailsVO.PersonVO with the same three fields.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;

public class ExamineSetPersonVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String icon;

	private String personId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}
}
