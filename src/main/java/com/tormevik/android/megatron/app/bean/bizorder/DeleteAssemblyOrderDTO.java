/*
 * Write-only batch delete request carrying baseUserId, baseEntId and a list of per-item deletions.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;
import java.util.List;

public class DeleteAssemblyOrderDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baseUserId;

	private String baseEntId;

	private List<DeleteAssemblyDTO> deleteShippingDTOS;

	public void setBaseUserId(String baseUserId) {
		this.baseUserId = baseUserId;
	}

	public void setBaseEntId(String baseEntId) {
		this.baseEntId = baseEntId;
	}

	/**
	 * Stores the caller's list reference, not a copy, so later changes to that list show up in
	 * this request.
	 */
	public void setDeleteShippingDTOS(List<DeleteAssemblyDTO> deleteShippingDTOS) {
		this.deleteShippingDTOS = deleteShippingDTOS;
	}
}
