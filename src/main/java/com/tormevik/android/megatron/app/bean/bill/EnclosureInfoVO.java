package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

/**
 * Attachment entry holding a URL, name, picture flag and size. url and name can be read and
 * written, pictureFile can only be read, and size can only be set.
 */
public class EnclosureInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	private String name;

	/**
	 * Has no setter, so it reads false unless written directly.
	 */
	private boolean pictureFile;

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public boolean isPictureFile() {
		return pictureFile;
	}

	/**
	 * Declared after the getters. It is a string, so no numeric size is parsed here.
	 */
	private String size;

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
