/*
 * Holds one int type that is read by its getter and never set here, so it defaults to 0.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnDriverLicenseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;

	public int getType() {
		return type;
	}
}
