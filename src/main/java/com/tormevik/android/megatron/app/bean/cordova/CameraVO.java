/*
 * Wraps one base64Str String, set by its setter and read only through serialization or reflection.
 */
package com.tormevik.android.megatron.app.bean.cordova;

import java.io.Serializable;

public class CameraVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String base64Str;

	public void setBase64Str(String base64Str) {
		this.base64Str = base64Str;
	}
}
