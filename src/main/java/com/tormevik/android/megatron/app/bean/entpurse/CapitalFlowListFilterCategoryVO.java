/*
 * Read-only serializable filter category made of a code, a display name and a type, all Strings.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class CapitalFlowListFilterCategoryVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;

	private String name;

	private String type;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
