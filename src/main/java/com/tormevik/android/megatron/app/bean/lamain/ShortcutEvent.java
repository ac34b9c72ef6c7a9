/*
 * Serializable event whose integer type is fixed by the constructor. It also carries an optional
 * extra string that stays null until setExtra is called.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class ShortcutEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;

	private String extra;

	public ShortcutEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
