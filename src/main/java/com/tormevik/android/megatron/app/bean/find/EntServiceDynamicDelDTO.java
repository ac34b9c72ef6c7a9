/*
 * Wraps one dynamicId string that can only be set, since this class has no getter for it.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;

public class EntServiceDynamicDelDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dynamicId;

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}
}
