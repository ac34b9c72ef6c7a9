/*
 * Serializable event carrying one integer type, fixed at construction and readable but not
 * changeable.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class AddressDBEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;

	public AddressDBEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
