/*
 * Holds one work-experience entry of a resume, linked by resumeId and workExperienceId. It names
 * the employer by id, name and logo, with start and end times as strings. The class is
 * Serializable, so a list of these can be written out inside RecruitmentDetailsVO.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;

/**
 * 招聘工作经历信息
 */
public class RecruitmentWorkVO implements Serializable{

	private String resumeId;//简历Id
	private String workExperienceId;//工作经历ID
	
	private String entId;//企业Id
	private String entName;//企业名称
	private String entLogo;//企业Logo
	/**
	 * Both times are free text. Nothing checks their format or that the end comes after the start,
	 * and endTime may simply be null when never set.
	 */
	private String startTime;//开始时间
	private String endTime;//离职时间
	public String getEndTime() {
		return endTime;
	}
	public String getEntId() {
		return entId;
	}
	public String getEntLogo() {
		return entLogo;
	}
	public String getEntName() {
		return entName;
	}
	public String getResumeId() {
		return resumeId;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getWorkExperienceId() {
		return workExperienceId;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setEntId(String entId) {
		this.entId = entId;
	}
	public void setEntLogo(String entLogo) {
		this.entLogo = entLogo;
	}
	public void setEntName(String entName) {
		this.entName = entName;
	}
	public void setResumeId(String resumeId) {
		this.resumeId = resumeId;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setWorkExperienceId(String workExperienceId) {
		this.workExperienceId = workExperienceId;
	}

}
