/*
 * Event carrying one int type set at construction; with no setter, it cannot change after
 * creation.
 */
package com.tormevik.android.megatron.app.bean.constant;

import java.io.Serializable;

public class AddEntDepartmentEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;

	public AddEntDepartmentEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
