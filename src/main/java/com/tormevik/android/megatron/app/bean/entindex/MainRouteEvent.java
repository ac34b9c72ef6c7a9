/*
 * Serializable event that carries one int type, fixed when the event is created.
 */
package com.tormevik.android.megatron.app.bean.entindex;

import java.io.Serializable;

public class MainRouteEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;

	/**
	 * This constructor is the only place type is assigned, and there is no setter, so an event
	 * keeps the value it was built with.
	 */
	public MainRouteEvent(int type) {
		this.type = type;
	}

}
