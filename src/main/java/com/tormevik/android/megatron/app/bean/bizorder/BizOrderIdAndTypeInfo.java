/*
 * Read-only pair of a service type and a service id, both strings that are null when not supplied.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class BizOrderIdAndTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serviceType;

	private String serviceId;

	public String getServiceType() {
		return serviceType;
	}

	public String getServiceId() {
		return serviceId;
	}
}
