/*
 * Serializable event holding one class-name string, fixed at construction. The no-argument
 * constructor leaves it null.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class ApplyUpdateEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String className;

	public ApplyUpdateEvent() {
	}

	public ApplyUpdateEvent(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}
}
