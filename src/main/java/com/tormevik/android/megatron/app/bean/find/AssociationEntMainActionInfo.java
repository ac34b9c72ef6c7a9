/*
 * Serializable action entry made of an int action, an int icon and a name. Only the name can be
 * changed after construction.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;

public class AssociationEntMainActionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int action;

	private String name;

	private int icon;

	/**
	 * The parameters are ordered action, icon, name, which differs from the field declaration
	 * order. Callers must pass the int icon before the name.
	 */
	public AssociationEntMainActionInfo(int action, int icon, String name) {
		this.action = action;
		this.icon = icon;
		this.name = name;
	}

	public int getAction() {
		return action;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIcon() {
		return icon;
	}
}
