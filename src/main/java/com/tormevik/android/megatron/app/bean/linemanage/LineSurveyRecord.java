/*
 * Ties one route's LineDetailsVO to the person and enterprise surveying it and to the survey's
 * progress. surveyStatus uses the same codes as LineSurveyStatus, 1, 2 and 3, but the int is
 * stored without any check against them.
 */
package com.tormevik.android.megatron.app.bean.linemanage;

public class LineSurveyRecord {

	private LineDetailsVO lineDetailsVO;
	/**人员id*/
	private String personId;
	/**企业id*/
	private String entId;
	/**线路调查状态 1：无 2：调查中  3：已完成*/
	private int surveyStatus;
	public String getEntId() {
		return entId;
	}
	public LineDetailsVO getLineDetailsVO() {
		return lineDetailsVO;
	}
	public String getPersonId() {
		return personId;
	}
	public int getSurveyStatus() {
		return surveyStatus;
	}
	public void setEntId(String entId) {
		this.entId = entId;
	}
	public void setLineDetailsVO(LineDetailsVO lineDetailsVO) {
		this.lineDetailsVO = lineDetailsVO;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public void setSurveyStatus(int surveyStatus) {
		this.surveyStatus = surveyStatus;
	}

	
	
}
