/*
 * Holds one education entry of a resume, linked by resumeId and eduId. School, major, education
 * level and intake and graduation times are kept as unparsed strings. The class is Serializable,
 * so a list of these can be written out inside RecruitmentDetailsVO.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;

/**
 * 招聘教育经历信息
 */
public class RecruitmentEducationVO implements Serializable{

	private String resumeId;  //简历Id
	private String eduId; //教育经历ID
	/**
	 * These are two separate level fields. eduLevelPrex also appears on RecruitmentDetailsVO and
	 * ResumeListVO, and no code here keeps them consistent.
	 */
	private String eduLevelFix; //教育经历层次字典
	private String eduLevelPrex; //教育层次字典
	private String schoolName; //学校名称
	private String major; //专业方向
	/**
	 * Times are text with no enforced format, and nothing checks that intake comes before
	 * graduation.
	 */
	private String intakeTime; //入学时间
	private String graduateTime; //毕业时间
	
	public String getEduId() {
		return eduId;
	}
	public String getEduLevelFix() {
		return eduLevelFix;
	}
	public String getEduLevelPrex() {
		return eduLevelPrex;
	}
	public String getGraduateTime() {
		return graduateTime;
	}
	public String getIntakeTime() {
		return intakeTime;
	}
	public String getMajor() {
		return major;
	}
	public String getResumeId() {
		return resumeId;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setEduId(String eduId) {
		this.eduId = eduId;
	}
	public void setEduLevelFix(String eduLevelFix) {
		this.eduLevelFix = eduLevelFix;
	}
	public void setEduLevelPrex(String eduLevelPrex) {
		this.eduLevelPrex = eduLevelPrex;
	}
	public void setGraduateTime(String graduateTime) {
		this.graduateTime = graduateTime;
	}
	public void setIntakeTime(String intakeTime) {
		this.intakeTime = intakeTime;
	}
	public void setMajor(String major) {
		this.major = major;
	}
	public void setResumeId(String resumeId) {
		this.resumeId = resumeId;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	
}
