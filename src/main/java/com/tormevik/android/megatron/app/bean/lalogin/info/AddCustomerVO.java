/*
 * Read-only result holding one id string, null unless deserialization fills it.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

public class AddCustomerVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}
}
