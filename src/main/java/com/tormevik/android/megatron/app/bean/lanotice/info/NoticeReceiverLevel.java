/*
 * Serializable holder of a single name, set only through the constructor and never changed
 * afterwards.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

import java.io.Serializable;

public class NoticeReceiverLevel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public NoticeReceiverLevel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
