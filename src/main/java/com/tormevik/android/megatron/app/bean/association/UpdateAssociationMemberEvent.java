/*
 * Event object that carries a class name.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class UpdateAssociationMemberEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String className;

	/**
	 * The no-arg constructor leaves className null; the other constructor sets it once, and there
	 * is no setter.
	 */
	public UpdateAssociationMemberEvent() {
	}

	public UpdateAssociationMemberEvent(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}
}
