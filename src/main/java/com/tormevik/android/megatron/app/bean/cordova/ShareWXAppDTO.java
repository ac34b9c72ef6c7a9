package com.tormevik.android.megatron.app.bean.cordova;

import java.io.Serializable;

/**
 * Read-only share request with six String fields, including a thumbnail as base64 text and an
 * image path. With no setters or constructor, the fields are filled only by deserialization or
 * reflection.
 */
public class ShareWXAppDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String defaultUrl;

	private String appPath;

	private String userName;

	private String thumbBase64Str;

	private String imagePath;

	private String title;

	public String getDefaultUrl() {
		return defaultUrl;
	}

	public String getAppPath() {
		return appPath;
	}

	public String getUserName() {
		return userName;
	}

	public String getThumbBase64Str() {
		return thumbBase64Str;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getTitle() {
		return title;
	}
}
