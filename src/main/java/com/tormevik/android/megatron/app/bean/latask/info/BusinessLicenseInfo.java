/*
 * Serializable read-only business licence fields: corporate name, corporate address and credit
 * number, each null when not filled.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;

public class BusinessLicenseInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String corpName;

	private String corpAddress;

	private String creditNo;

	public String getCorpName() {
		return corpName;
	}

	public String getCorpAddress() {
		return corpAddress;
	}

	public String getCreditNo() {
		return creditNo;
	}
}
