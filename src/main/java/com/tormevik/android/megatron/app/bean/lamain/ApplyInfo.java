/*
 * Serializable application entry whose guid and logo are read-only, while the name and the
 * addApply flag can be changed. addApply starts false on a new instance until setAddApply is
 * called.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class ApplyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String guid;

	private String name;

	private String logo;

	private boolean addApply;

	public String getGuid() {
		return guid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public boolean isAddApply() {
		return addApply;
	}

	public void setAddApply(boolean addApply) {
		this.addApply = addApply;
	}
}
