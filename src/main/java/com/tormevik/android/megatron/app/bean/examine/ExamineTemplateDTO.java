/*
 * Carries an enterprise id and a template group id as two string fields, both null until their
 * setters are called.
 */
package com.tormevik.android.megatron.app.bean.examine;

public class ExamineTemplateDTO {
	private String entId;      //企业ID
	private String groupId;    //模板分组ID

	public String getEntId() {
		return entId;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setEntId(String entId) {
		this.entId = entId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	
}
