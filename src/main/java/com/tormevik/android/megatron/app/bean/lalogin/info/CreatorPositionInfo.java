/*
 * Read-only position name and code pair, both null unless deserialization fills them.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

public class CreatorPositionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String positionName;

	private String positionCode;

	public String getPositionName() {
		return positionName;
	}

	public String getPositionCode() {
		return positionCode;
	}
}
