/*
 * Mutable id/name pair for a filter option; both fields can be read and written through getters
 * and setters.
 */
package com.tormevik.android.megatron.app.bean.terminal;

import java.io.Serializable;

public class FiltrateVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
