/*
 * Plain getter and setter bean for one review message in an approval flow, linking the reviewer,
 * the review text and time, the flow node and the approval document through string IDs. Every
 * field is a string, including ctDateTime, so no date parsing or formatting happens here. There is
 * no validation and no default value: each field is null until its setter runs, and consumers must
 * handle missing values themselves.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 流程人审阅消息详细信息
 */
public class ExamineReviewMessageVO {
	/**审阅人ID*/
	private String reviewPersonId;
	/**审阅人名称*/
	private String reviewPersonName;
	/**审阅人内容*/
	private String reviewContent;
	/**审阅时间*/
	private String ctDateTime;
	/**审阅人照片*/
	private String personLogo;
	/**流程节点ID*/
	private String wId;
	/**审批单据ID*/
	private String approveId;
	
	public String getApproveId() {
		return approveId;
	}
	public String getCtDateTime() {
		return ctDateTime;
	}
	public String getPersonLogo() {
		return personLogo;
	}
	public String getReviewContent() {
		return reviewContent;
	}
	public String getReviewPersonId() {
		return reviewPersonId;
	}
	public String getReviewPersonName() {
		return reviewPersonName;
	}
	public String getwId() {
		return wId;
	}
	public void setApproveId(String approveId) {
		this.approveId = approveId;
	}
	public void setCtDateTime(String ctDateTime) {
		this.ctDateTime = ctDateTime;
	}
	public void setPersonLogo(String personLogo) {
		this.personLogo = personLogo;
	}
	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}
	public void setReviewPersonId(String reviewPersonId) {
		this.reviewPersonId = reviewPersonId;
	}
	public void setReviewPersonName(String reviewPersonName) {
		this.reviewPersonName = reviewPersonName;
	}
	public void setwId(String wId) {
		this.wId = wId;
	}
	
}
