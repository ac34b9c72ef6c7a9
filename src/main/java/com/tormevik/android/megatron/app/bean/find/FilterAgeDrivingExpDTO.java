/*
 * Pairs an integer start and end with a text; nothing here checks that start is at most end, so an
 * inverted range is stored as given.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;

public class FilterAgeDrivingExpDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int start;

	private int end;

	private String text;

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
