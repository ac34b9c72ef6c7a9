/*
 * Serializable remark entry with an integer visibility flag, an integer type and a string value,
 * each freely readable and writable. The ints default to 0, and no range is checked.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class CoopContactRemarkVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int visible;

	private int type;

	private String value;

	public int getVisible() {
		return visible;
	}

	public void setVisible(int visible) {
		this.visible = visible;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
