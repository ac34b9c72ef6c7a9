/*
 * Serializable description of one file upload: an action code, old and new file names, suffix,
 * size as an int and the content as a Base64 string. The accessors store and return values
 * unchanged.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

/**    
 * 描述：上传文件的信息
 *   
 */
public class UploadFileInfo implements Serializable{

	/**
	 * Field names start with a capital letter, unlike the lower-case setter parameters, which is
	 * why the setters can assign them without this.
	 */
	private int Action;
	private String OldFileName;
	private String FileName;
	private String FileSuffix;
	private int FileSize;
	private String FileBase64;
	public int getAction() {
		return Action;
	}
	public String getFileBase64() {
		return FileBase64;
	}
	public String getFileName() {
		return FileName;
	}
	public int getFileSize() {
		return FileSize;
	}
	public String getFileSuffix() {
		return FileSuffix;
	}
	public String getOldFileName() {
		return OldFileName;
	}
	public void setAction(int action) {
		Action = action;
	}
	public void setFileBase64(String fileBase64) {
		FileBase64 = fileBase64;
	}
	public void setFileName(String fileName) {
		FileName = fileName;
	}
	public void setFileSize(int fileSize) {
		FileSize = fileSize;
	}
	public void setFileSuffix(String fileSuffix) {
		FileSuffix = fileSuffix;
	}
	public void setOldFileName(String oldFileName) {
		OldFileName = oldFileName;
	}
	@Override
	public String toString() {
		// The text includes the whole Base64 content, so printing it can be as long as the encoded
		// file.
		return "UploadFileInfo [Action=" + Action + ", OldFileName=" + OldFileName + ", FileName=" + FileName
				+ ", FileSuffix=" + FileSuffix + ", FileSize=" + FileSize + ", FileBase64=" + FileBase64 + "]";
	}
}
