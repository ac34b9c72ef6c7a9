/*
 * Read-only serializable verification result with an int error status and a message.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class PaymentVerifyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so it reads 0 when never assigned. An unset value therefore cannot be told
	 * apart from an explicit 0.
	 */
	private int errorStatus;

	private String message;

	public int getErrorStatus() {
		return errorStatus;
	}

	public String getMessage() {
		return message;
	}
}
