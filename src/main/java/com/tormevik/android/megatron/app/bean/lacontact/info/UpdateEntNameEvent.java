/*
 * Event carrying an enterprise name fixed at construction; there is no setter, so the class offers
 * no way to change it afterward.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class UpdateEntNameEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entName;

	public UpdateEntNameEvent(String entName) {
		this.entName = entName;
	}

	public String getEntName() {
		return entName;
	}
}
