/*
 * Read-only serializable holder of a single msgId string.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class PhoneVerificationCode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String msgId;

	public String getMsgId() {
		return msgId;
	}
}
