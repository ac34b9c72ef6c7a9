/*
 * Wraps a single String, Text, in a serializable bean; Text is null until setText is called.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import java.io.Serializable;

public class StringForm implements Serializable {

	private String Text;

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	@Override
	public String toString() {
		return "StringForm [Text=" + Text + "]";
	}

}
