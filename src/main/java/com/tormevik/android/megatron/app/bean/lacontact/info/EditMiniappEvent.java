/*
 * Carries one int status fixed at construction; with no setter, the value cannot change
 * afterwards.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class EditMiniappEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private int status;

	public EditMiniappEvent(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
