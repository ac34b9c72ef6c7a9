package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * Read-only pairing of an int type code with its name.
 */
public class MotorVehicleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;

	private String name;

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}
}
