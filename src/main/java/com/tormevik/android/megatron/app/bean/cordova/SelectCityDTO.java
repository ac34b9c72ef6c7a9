package com.tormevik.android.megatron.app.bean.cordova;

import java.io.Serializable;

/**
 * Read-only holder of regionType, an int that reads 0 when not filled.
 */
public class SelectCityDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int regionType;

	public int getRegionType() {
		return regionType;
	}
}
