/*
 * Wraps an optional UpdateEntScope, which can be supplied through the constructor or set later.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import com.tormevik.android.megatron.app.bean.lainfo.enumdata.UpdateEntScope;

/**
 * 更新企业信息事件
 */
public class UpdateEntEvent {

	/**
	 * 企业信息更新范围
	 */
	private UpdateEntScope updateEntScope;

	/**
	 * Leaves updateEntScope null until setUpdateEntScope is called, so receivers must allow for a
	 * missing scope.
	 */
	public UpdateEntEvent() {
		super();
	}

	public UpdateEntScope getUpdateEntScope() {
		return updateEntScope;
	}

	public void setUpdateEntScope(UpdateEntScope updateEntScope) {
		this.updateEntScope = updateEntScope;
	}
	
	public UpdateEntEvent(UpdateEntScope updateEntScope) {
		this.updateEntScope = updateEntScope;
	}
}
