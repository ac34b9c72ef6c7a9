/*
 * Serializable read-only holder of one integer code, which defaults to 0 if never filled.
 */
package com.tormevik.android.megatron.app.bean.lamuck;

import java.io.Serializable;

public class BindingPersonVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;

	public int getCode() {
		return code;
	}
}
