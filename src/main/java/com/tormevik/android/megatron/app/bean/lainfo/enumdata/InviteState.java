/*
 * Invite review states with int codes and labels. Lookup by code or label falls back to Unknown,
 * and in() tests a code against a chosen set of states.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

public enum InviteState {
	Unknown(0, "未知"),
	/**
	 * Wait has code 6 although it is declared second, so codes do not follow declaration order;
	 * every lookup here compares codes, not ordinal().
	 */
	Wait(6, "待审核"),

	Pass(1, "审核成功"),

	Refuse(2, "审核失败"),

	Stop(3, "终止"),
	
	Blacklist(4, "黑名单"),
	
	Temporary(5, "临时会话");

	private final int val;
	private final String sval;

	private InviteState(int action, String sval) {
		this.val = action;
		this.sval = sval;
	}

	public static InviteState getEnumForId(int type) {
		for (InviteState state : InviteState.values()) {
			if (state.getValue() == type) {
				return state;
			}
		}
		return Unknown;
	}

	public static InviteState getEnumForString(String type) {
		for (InviteState state : InviteState.values()) {
			if (state.getStrValue().equals(type)) {
				return state;
			}
		}
		return Unknown;
	}

	public String getStrValue() {
		return sval;
	}

	public int getValue() {
		return val;
	}
	
	/**
	 * Returns true when any given state has the code: in(6, Wait, Pass) is true, and with no
	 * states passed the result is false.
	 */
	public static boolean in(int state,InviteState... states){
		for (InviteState inviteState : states) {
			if(inviteState.getValue() == state){
				return true;
			}
		}
		return false;
	}
}
