/*
 * Read-only bank account record for a client; with no setters or constructor, its three fields are
 * filled only by deserialization or reflection.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;

public class ClientAccountVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String bankName;

	private String account;

	public String getName() {
		return name;
	}

	public String getBankName() {
		return bankName;
	}

	public String getAccount() {
		return account;
	}
}
