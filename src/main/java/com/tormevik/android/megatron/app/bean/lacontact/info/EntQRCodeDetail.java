/*
 * Read-only bundle of an enterprise's code, logo, name and QR code URL, all strings that stay null
 * until filled.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class EntQRCodeDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;

	private String logo;

	private String name;

	private String qrCodeURL;

	public String getCode() {
		return code;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public String getQrCodeURL() {
		return qrCodeURL;
	}
}
