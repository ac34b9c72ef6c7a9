/*
 * Read-only enterprise audit row with name and logo, plus int status and entType that read 0 when
 * not filled. LoginGuideDTO holds a list of these.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

public class EntAuditVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entName;

	private String logo;

	private int status;

	private int entType;

	public String getEntName() {
		return entName;
	}

	public String getLogo() {
		return logo;
	}

	public int getStatus() {
		return status;
	}

	public int getEntType() {
		return entType;
	}
}
