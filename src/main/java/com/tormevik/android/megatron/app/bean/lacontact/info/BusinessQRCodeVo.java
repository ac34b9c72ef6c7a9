/*
 * Holds type and entId, both readable and writable, plus networkId, orgId and personId, which can
 * only be set.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class BusinessQRCodeVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;

	private String entId;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	/**
	 * These fields are declared after the accessors, which changes nothing because none of them
	 * has an initializer.
	 */
	private String networkId;

	private String orgId;

	private String personId;

	public void setNetworkId(String networkId) {
		this.networkId = networkId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}
}
