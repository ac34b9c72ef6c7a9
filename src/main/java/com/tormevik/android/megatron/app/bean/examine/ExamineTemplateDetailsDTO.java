/*
 * Write-only serializable request that holds a single business id.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;

public class ExamineTemplateDetailsDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String businessId;

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
}
