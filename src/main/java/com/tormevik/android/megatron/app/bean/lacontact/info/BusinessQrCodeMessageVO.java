/*
 * Read-only carrier of entId, network, orgId, personId and type; its field is named network rather
 * than networkId as in BusinessQRCodeVo, so the two classes do not map field-for-field by name.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class BusinessQrCodeMessageVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entId;

	private String network;

	private String orgId;

	private String personId;

	private int type;

	public String getEntId() {
		return entId;
	}

	public String getNetwork() {
		return network;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getPersonId() {
		return personId;
	}

	public int getType() {
		return type;
	}
}
