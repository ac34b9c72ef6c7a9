/*
 * Holds visibility flags for the four action buttons on an approval details screen. Agree, refuse
 * and revoke start false while review starts true, so a fresh instance shows only the review
 * button until the setters change that.
 */
package com.tormevik.android.megatron.app.bean.examine;

public class ExamineDetailsButtons {

	private boolean isShowBtnAgree;       // 是否显示"同意"按钮
	private boolean isShowBtnRefuse;      // 是否显示"拒绝"按钮
	private boolean isShowBtnReview = true;      // 是否显示"审阅"按钮
	private boolean isShowBtnRevoke;      // 是否显示"撤回"按钮
	
	public boolean isShowBtnAgree() {
		return isShowBtnAgree;
	}
	public boolean isShowBtnRefuse() {
		return isShowBtnRefuse;
	}

	public boolean isShowBtnReview() {
		return isShowBtnReview;
	}
	public boolean isShowBtnRevoke() {
		return isShowBtnRevoke;
	}
	public void setShowBtnAgree(boolean isShowBtnAgree) {
		this.isShowBtnAgree = isShowBtnAgree;
	}
	public void setShowBtnRefuse(boolean isShowBtnRefuse) {
		this.isShowBtnRefuse = isShowBtnRefuse;
	}

	public void setShowBtnReview(boolean isShowBtnReview) {
		this.isShowBtnReview = isShowBtnReview;
	}
	public void setShowBtnRevoke(boolean isShowBtnRevoke) {
		this.isShowBtnRevoke = isShowBtnRevoke;
	}
	
}
