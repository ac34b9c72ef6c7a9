/*
 * Serializable record of one application entry. Its id, name, type, code and logo are read-only
 * here. isOpen is the only field this class lets callers change, and it starts at 0 until set.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class AllApplyChildVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String guid;

	private int isOpen;

	private String name;

	private String type;

	private String code;

	private String logo;

	public String getGuid() {
		return guid;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getCode() {
		return code;
	}

	public String getLogo() {
		return logo;
	}
}
