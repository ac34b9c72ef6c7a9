/*
 * Maps a push message's type string to a constant and builds the intent action of the screen that
 * tapping the message opens.
 */
package com.tormevik.android.megatron.app.push;

import com.tormevik.android.megatron.app.ActivityAction;
import com.tormevik.android.megatron.app.content.LogisAPPApplication;

/**
 * 推送消息类型，及点击后打开的页面
 */
public enum MessageType {
	/**
	 * 未知推送类型：打开主页签
	 */
	Unkonwn("Unkonwn", "lamain.LATabMainActivity"),
	/**
	 * 新的好友/伙伴申请：打开审批
	 */
	New_Friend("New_Friend", null),
	/**
	 * 任务消息：打开任务
	 */
	Task("Task", "latask.LATask");

	private final String val;

	private final String activityName;

	MessageType(String val, String activityName) {
		this.val = val;
		this.activityName = activityName;
	}

	/**
	 * Compares each constant's value with val; a null or unmatched val returns Unkonwn.
	 */
	public static MessageType getEnum(String val) {
		for (MessageType type : values()) {
			if (type.getValue().equals(val)) {
				return type;
			}
		}
		return Unkonwn;
	}

	public String getValue() {
		return val;
	}

	/**
	 * The intent action of the screen this message opens, in the form ActivityAction uses.
	 */
	public String getActivityAction() {
		// A null activity name (New_Friend) opens the approval screen; otherwise Task, for
		// example, gives "action.<package>.latask.LATask".
		if (activityName == null) {
			return ActivityAction.LAApprovalMainActivity;
		}
		return "action." + LogisAPPApplication.getInstance().getPackageName() + "." + activityName;
	}
}
