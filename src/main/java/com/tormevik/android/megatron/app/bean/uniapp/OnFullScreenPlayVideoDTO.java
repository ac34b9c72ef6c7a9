/*
 * Carries a single url String that can only be read; it is never assigned within this class.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnFullScreenPlayVideoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}
}
