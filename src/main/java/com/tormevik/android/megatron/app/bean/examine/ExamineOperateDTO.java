/*
 * Collects the values submitted when an approval is acted on. These are the company and approval
 * ids, an opinion text, an int action code in examine, two hide flags, and the custom form values
 * as ExamineValueDTO entries. It is a mutable holder without validation. Ints start at 0 and
 * references at null, so an unset examine code reads as 0.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.util.List;

/**
 * 审批操作DTO
 */
public class ExamineOperateDTO {
	
	private int customHide;
	
	private List<ExamineValueDTO> customInfo;
	
	private String entId;
	
	private int examine;
	
	private String examineId;
	
	private String opinion;
	
	private int optionHide;

	public int getCustomHide() {
		return customHide;
	}

	public List<ExamineValueDTO> getCustomInfo() {
		return customInfo;
	}

	public String getEntId() {
		return entId;
	}

	public int getExamine() {
		return examine;
	}

	public String getExamineId() {
		return examineId;
	}

	public String getOpinion() {
		return opinion;
	}

	public int getOptionHide() {
		return optionHide;
	}

	public void setCustomHide(int customHide) {
		this.customHide = customHide;
	}

	public void setCustomInfo(List<ExamineValueDTO> customInfo) {
		this.customInfo = customInfo;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setExamine(int examine) {
		this.examine = examine;
	}

	public void setExamineId(String examineId) {
		this.examineId = examineId;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public void setOptionHide(int optionHide) {
		this.optionHide = optionHide;
	}
}
