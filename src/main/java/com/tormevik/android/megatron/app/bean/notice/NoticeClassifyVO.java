/*
 * Pairs a notice category name with its ID. The name has a setter, while the ID has only a getter
 * and is never assigned in this class.
 */
package com.tormevik.android.megatron.app.bean.notice;

import java.io.Serializable;

public class NoticeClassifyVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String classifyName;

	private String classifyId;

	public String getClassifyName() {
		return classifyName;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	public String getClassifyId() {
		return classifyId;
	}
}
