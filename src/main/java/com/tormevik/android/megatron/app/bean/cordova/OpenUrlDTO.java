package com.tormevik.android.megatron.app.bean.cordova;

import java.io.Serializable;

/**
 * Read-only carrier of one url String, which is null unless deserialization or reflection sets it.
 */
public class OpenUrlDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}
}
