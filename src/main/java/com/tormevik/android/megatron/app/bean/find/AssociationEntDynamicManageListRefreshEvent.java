/*
 * Serializable refresh event that carries the serviceId it is constructed with. It has a getter
 * but no setter.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;

public class AssociationEntDynamicManageListRefreshEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serviceId;

	public AssociationEntDynamicManageListRefreshEvent(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceId() {
		return serviceId;
	}
}
