/*
 * Read-only pair of tokenId and planId; both are null unless deserialization or reflection fills
 * them.
 */
package com.tormevik.android.megatron.app.bean.cordova;

import java.io.Serializable;

public class GoToPlanTaskQuoteDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tokenId;

	private String planId;

	public String getTokenId() {
		return tokenId;
	}

	public String getPlanId() {
		return planId;
	}
}
