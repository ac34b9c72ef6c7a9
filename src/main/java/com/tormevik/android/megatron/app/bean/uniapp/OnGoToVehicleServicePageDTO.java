/*
 * Carries a single pageUrl String that is readable through its getter and never assigned here.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnGoToVehicleServicePageDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pageUrl;

	public String getPageUrl() {
		return pageUrl;
	}
}
