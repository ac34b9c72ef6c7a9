/*
 * Carries one flag per order action that says whether its button should be shown. It is a
 * Serializable holder of twelve primitive booleans with no rules linking one flag to another, so
 * each is read on its own.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

/**
 * 货物订单的功能按钮权限
 *
 */
public class BizGoodsOrderButtonVO implements Serializable {

	/**
	 * A primitive boolean defaults to false, so a new or partly filled object hides every button
	 * whose flag was never set.
	 */
	private boolean showDelete; //是否显示删除按钮
	private boolean showUpdate; //是否显示更新按钮
	private boolean showNowDown; //是否显示立即发单按钮
	private boolean showBack; //是否显示退回按钮
	private boolean showReminder; //是否显示询单按钮
	private boolean showWBack; //是否显示回单按钮
	private boolean showMarkSend; //标记发运
	private boolean showFollowing; //是否跟车
	private boolean showMarkArrive; //标记到达
	private boolean showSigne; //签收
	private boolean showAgain; //再来一单
	private boolean showInquiry; //查看询价单

	/**
	 * Boolean getters use the is prefix, the JavaBean form that pairs isX with setX as one
	 * property.
	 */
	public boolean isShowDelete() {
		return showDelete;
	}

	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
	}

	public boolean isShowUpdate() {
		return showUpdate;
	}

	public void setShowUpdate(boolean showUpdate) {
		this.showUpdate = showUpdate;
	}

	public boolean isShowNowDown() {
		return showNowDown;
	}

	public void setShowNowDown(boolean showNowDown) {
		this.showNowDown = showNowDown;
	}

	public boolean isShowBack() {
		return showBack;
	}

	public void setShowBack(boolean showBack) {
		this.showBack = showBack;
	}

	public boolean isShowReminder() {
		return showReminder;
	}

	public void setShowReminder(boolean showReminder) {
		this.showReminder = showReminder;
	}

	public boolean isShowWBack() {
		return showWBack;
	}

	public void setShowWBack(boolean showWBack) {
		this.showWBack = showWBack;
	}

	public boolean isShowMarkSend() {
		return showMarkSend;
	}

	public void setShowMarkSend(boolean showMarkSend) {
		this.showMarkSend = showMarkSend;
	}

	public boolean isShowFollowing() {
		return showFollowing;
	}

	public void setShowFollowing(boolean showFollowing) {
		this.showFollowing = showFollowing;
	}

	public boolean isShowMarkArrive() {
		return showMarkArrive;
	}

	public void setShowMarkArrive(boolean showMarkArrive) {
		this.showMarkArrive = showMarkArrive;
	}

	public boolean isShowSigne() {
		return showSigne;
	}

	public void setShowSigne(boolean showSigne) {
		this.showSigne = showSigne;
	}

	public boolean isShowAgain() {
		return showAgain;
	}

	public void setShowAgain(boolean showAgain) {
		this.showAgain = showAgain;
	}

	public boolean isShowInquiry() {
		return showInquiry;
	}

	public void setShowInquiry(boolean showInquiry) {
		this.showInquiry = showInquiry;
	}
}
