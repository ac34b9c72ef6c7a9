/*
 * Serializable query holding from, to, key and source strings; only setters exist, so unset fields
 * are sent as null.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarHistoryGpsOperationDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String from;

	private String to;

	private String key;

	private String source;

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
