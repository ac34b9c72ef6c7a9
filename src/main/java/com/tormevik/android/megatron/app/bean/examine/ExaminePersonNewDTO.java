/*
 * Pairs an int type code with a list of ExaminePersonDTO entries. The list is null and the code is
 * 0 until set.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.util.List;

/**
 * 审批指定人信息
 */
public class ExaminePersonNewDTO {
	
	private List<ExaminePersonDTO> person;
	
	private int type;

	public List<ExaminePersonDTO> getPerson() {
		return person;
	}

	public int getType() {
		return type;
	}

	public void setPerson(List<ExaminePersonDTO> person) {
		this.person = person;
	}

	public void setType(int type) {
		this.type = type;
	}

}
