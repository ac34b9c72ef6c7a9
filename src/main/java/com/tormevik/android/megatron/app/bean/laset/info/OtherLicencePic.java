/*
 * Serializable picture entry of a guid, picture URL and name, each a plain read-write String.
 * Nothing checks the URL's form or that the guid is unique.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class OtherLicencePic implements Serializable {

	private static final long serialVersionUID = 1L;

	private String guid;

	private String picUrl;

	private String name;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
