package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * Read-only title/value pair for one extra detail row.
 */
public class ExtraInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;

	private String value;

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}
}
