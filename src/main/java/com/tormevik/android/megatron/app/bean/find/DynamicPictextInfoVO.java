/*
 * Carries an image reference as a url string plus integer width and height; nothing checks that
 * the sizes are positive, and an unset size reads back as 0.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;

public class DynamicPictextInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	private int width;

	private int height;

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}


	public void setUrl(String url) {
		this.url = url;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
