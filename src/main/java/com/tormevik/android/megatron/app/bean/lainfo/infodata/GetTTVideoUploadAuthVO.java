/*
 * Read-only set of upload credentials: secret access key, access key id, session token, and an
 * expiry time kept as a string. Any expiry check must parse that string first.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import java.io.Serializable;

public class GetTTVideoUploadAuthVO implements Serializable {

	private static final long serialVersionUID = 1L;


	private String secretAccessKey;

	private String accessKeyId;

	private String sessionToken;

	private String expiredTime;

	public String getSecretAccessKey() {
		return secretAccessKey;
	}

	public String getAccessKeyId() {
		return accessKeyId;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public String getExpiredTime() {
		return expiredTime;
	}
}
