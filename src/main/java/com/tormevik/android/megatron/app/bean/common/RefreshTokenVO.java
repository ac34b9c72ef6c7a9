/*
 * Read-only token refresh result. expireTime is kept as a String and never parsed here, so any
 * expiry check must convert it first.
 */
package com.tormevik.android.megatron.app.bean.common;

import java.io.Serializable;

public class RefreshTokenVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accessToken;

	private String refreshToken;

	private String expireTime;

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getExpireTime() {
		return expireTime;
	}
}
