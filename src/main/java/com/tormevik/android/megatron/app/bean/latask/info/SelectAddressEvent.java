/*
 * Serializable event wrapping one AreaInfo, fixed at construction and returned as the same
 * reference by getAreaInfo.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;

public class SelectAddressEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private AreaInfo areaInfo;

	public SelectAddressEvent(AreaInfo areaInfo) {
		this.areaInfo = areaInfo;
	}

	public AreaInfo getAreaInfo() {
		return areaInfo;
	}
}
