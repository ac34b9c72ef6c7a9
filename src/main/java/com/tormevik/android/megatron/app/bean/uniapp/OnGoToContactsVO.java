/*
 * Write-only name and phone pair. The setters store values without checks, and no getter reads
 * them back.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnGoToContactsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String phone;

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
