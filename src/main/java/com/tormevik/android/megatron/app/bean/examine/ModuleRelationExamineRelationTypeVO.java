/*
 * Mutable serializable relation type made of a business id and a name, each with a getter and a
 * setter.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;

public class ModuleRelationExamineRelationTypeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String businessId;

	private String name;

	public String getBusinessId() {
		return businessId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
}
