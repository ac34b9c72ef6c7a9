/*
 * Carries the answer to one friend request as a Serializable bean: the other party's GUID, an
 * invite state code, a refusal message and an isAccept int, each with a plain getter and setter.
 * The JVM computes its serialization identity from the class structure, so changing its fields
 * breaks the reading of older serialized instances.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 处理新朋友相关动作类
 * 
 *
 */
public class HandleNewFriendInfo implements Serializable {

	/**
	 * 对方GUID
	 */
	private String NewFriendGUID;
	
	/**
	 * 申请邀请-1申请同意并建立好友关系 0申请同意并建立好友关系 3.拒绝
	 */
	private int InviteState;
	
	/**
	 * 拒绝理由
	 */
	private String Message;
	
	/**
	 * 是否是同意操作，
	 * 主要是区分是好友同意还是拒绝
	 */
	private int isAccept;

	public int getInviteState() {
		return InviteState;
	}

	/**
	 * isAccept is an int, not a boolean, and reads 0 until set; no code here keeps it consistent
	 * with InviteState.
	 */
	public int getIsAccept() {
		return isAccept;
	}

	public String getMessage() {
		return Message;
	}

	public String getNewFriendGUID() {
		return NewFriendGUID;
	}
	public void setInviteState(int inviteState) {
		InviteState = inviteState;
	}

	public void setIsAccept(int isAccept) {
		this.isAccept = isAccept;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public void setNewFriendGUID(String newFriendGUID) {
		NewFriendGUID = newFriendGUID;
	}

	@Override
	public String toString() {
		return "HandleNewFriendInfo [NewFriendGUID=" + NewFriendGUID
				+ ", InviteState=" + InviteState + ", Message=" + Message
				+ ", isAccept=" + isAccept + "]";
	}
}
