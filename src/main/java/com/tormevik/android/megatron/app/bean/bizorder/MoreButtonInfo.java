/*
 * Immutable pair of a button id and its label, set once through the constructor.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class MoreButtonInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int buttonId;

	private String text;

	/**
	 * The arguments come text first and id second, the reverse of the field declarations.
	 */
	public MoreButtonInfo(String text, int buttonId) {
		this.text = text;
		this.buttonId = buttonId;
	}

	public int getButtonId() {
		return buttonId;
	}

	public String getText() {
		return text;
	}
}
