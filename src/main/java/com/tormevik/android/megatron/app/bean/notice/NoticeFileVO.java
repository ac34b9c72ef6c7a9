/*
 * Read-only description of a notice attachment: name, URL and size. The size is kept as a String,
 * so no unit or numeric form is fixed here.
 */
package com.tormevik.android.megatron.app.bean.notice;

import java.io.Serializable;

public class NoticeFileVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fileName;

	private String fileUrl;

	private String fileSize;

	public String getFileName() {
		return fileName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getFileSize() {
		return fileSize;
	}
}
