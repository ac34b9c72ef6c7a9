/*
 * Request holder for one organisation id, set through its only setter and never read back in Java.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class OrgInfoListDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orgId;

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
}
