package com.tormevik.android.megatron.app.bean.examine;

/**
 * 审批操作状态
 */
public class ExamineOperateState {
	
	/**
	 * 1同意
	 */
	public static final int STATE_AGREE = 1;
	/**
	 * 1加签
	 */
	public static final int STATE_ADD_SIGN = 1;
	
	/**
	 * 2拒绝
	 */
	public static final int STATE_REFUSE = 2;
	
	/**
	 * 2转签
	 */
	public static final int STATE_TURN_SIGN = 2;
	
	/**
	 * 3撤销
	 */
	public static final int STATE_REVOKE = 3;
}
