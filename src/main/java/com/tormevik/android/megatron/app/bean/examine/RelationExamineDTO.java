/*
 * Pairs an assessment form id with its title for an assessment form to be linked; both strings
 * stay null until set and are independent of each other.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 需要关联的考核单
 *
 */
public class RelationExamineDTO {

	/**
	 * 考核单Id
	 */
	private String examineId;
	/**
	 * 考核单标题
	 */
	private String title;
	
	public String getExamineId() {
		return examineId;
	}
	public void setExamineId(String examineId) {
		this.examineId = examineId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	

}
