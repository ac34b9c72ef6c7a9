package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class MotorVehicleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;

	private String name;

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}
}
