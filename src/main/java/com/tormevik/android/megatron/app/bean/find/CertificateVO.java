/*
 * Serializable holder for one certificate's guid, name and card URL, kept as three String
 * properties with plain getters and setters and no checks. Each stays null until set.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;

/**
 * 证书信息
 */
public class CertificateVO implements Serializable {

	private String guid;
	
	private String certName;
	
	private String cardUrl;

	public String getGuid() {
		return guid;
	}

	public String getCertName() {
		return certName;
	}

	public String getCardUrl() {
		return cardUrl;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setCertName(String certName) {
		this.certName = certName;
	}

	public void setCardUrl(String cardUrl) {
		this.cardUrl = cardUrl;
	}
}
