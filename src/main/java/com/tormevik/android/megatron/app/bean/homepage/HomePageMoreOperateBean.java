/*
 * Pairs a name with an integer type code; an unset type reads as 0, so 0 also means the type was
 * never set.
 */
package com.tormevik.android.megatron.app.bean.homepage;

import java.io.Serializable;

public class HomePageMoreOperateBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private int type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
