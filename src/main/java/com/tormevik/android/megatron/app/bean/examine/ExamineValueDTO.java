/*
 * Mutable serializable value entry made of a value string, an int type, a title, an int suiteType
 * and a numInputKey string. Every field has a getter and a setter.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;

public class ExamineValueDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;

	/**
	 * Both int fields, type and suiteType, read 0 until they are set.
	 */
	private int type;

	private String title;

	private int suiteType;

	private String numInputKey;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getSuiteType() {
		return suiteType;
	}

	public void setSuiteType(int suiteType) {
		this.suiteType = suiteType;
	}

	public String getNumInputKey() {
		return numInputKey;
	}


	public void setType(int type) {
		this.type = type;
	}

	public void setNumInputKey(String numInputKey) {
		this.numInputKey = numInputKey;
	}
}
