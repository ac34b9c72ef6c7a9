/*
 * Plain serializable bean with three text fields, entId, icon and name, each exposed through a
 * getter and a setter that store and return values unchanged.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class AssociationJoinEntVO implements Serializable {
	private String entId;
	private String icon;
	private String name;

	public String getEntId() {
		return this.entId;
	}

	public String getIcon() {
		return this.icon;
	}

	public String getName() {
		return this.name;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}
}
