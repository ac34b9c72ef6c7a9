/*
 * Serializable item for an examine list, holding id, icon, title, date-time, info values, int
 * status, reviewer, read flag and applicant name. Only isRead can be changed after creation.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.util.List;

import java.io.Serializable;

public class ExamineDetailsListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String examineId;

	private String icon;

	private String title;

	private String dateTime;

	/**
	 * Each ExamineValueDTO in this list is serialized along with the item, and that class
	 * implements Serializable.
	 */
	private List<ExamineValueDTO> infos;

	private int status;

	private String reviewer;

	/**
	 * An int flag rather than a boolean. It is the only field with a setter, so an existing item
	 * can be marked in place while its other fields stay fixed.
	 */
	private int isRead;

	private String applyName;

	public String getExamineId() {
		return examineId;
	}

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getDateTime() {
		return dateTime;
	}

	public List<ExamineValueDTO> getInfos() {
		return infos;
	}

	public int getStatus() {
		return status;
	}

	public String getReviewer() {
		return reviewer;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public String getApplyName() {
		return applyName;
	}
}
