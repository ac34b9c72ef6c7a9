/*
 * Same shape as the post status event: an Integer status set once in the constructor, possibly
 * null, with no setter.
 */
package com.tormevik.android.megatron.app.bean.constant;

import java.io.Serializable;

public class UpdateRoleStatusEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer status;

	public UpdateRoleStatusEvent(Integer status) {
		this.status = status;
	}

	public Integer getStatus() {
		return status;
	}
}
