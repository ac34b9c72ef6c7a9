package com.tormevik.android.megatron.app.bean.examine;

/**
 * 流程环节类型
 *
 */
public interface ProcessNodeType {

	/**
	 * 系统生成
	 */
	int SYSTEM = 0;
	/**
	 * 发起（审批环节）
	 */
	int INITIATE = 1;
	/**
	 * 审批（审批环节）
	 */
	int EXAMINE = 2;

	/**
	 * 抄送（审批环节）
	 */
	int COPY = 3;

	/**
	 * 撤销（审批环节）
	 */
	int REVOKE = 4;

	/**
	 * 批注（审批环节）
	 */
	int COMMENT = 5;
	/**
	 * 格式错误（审批环节）
	 */
	int ERROR = 6;
	/**
	 * 多人处理环节类型
	 */
	int EXAMINE_MULTIPLE = 99;
	/**
	 * 转签
	 */
	int TURN_SIGN = 8;
	/**
	 * 加签
	 */
	int ADD_SIGN = 7;

	/**
	 * 最终结果（考核环节）
	 */
	int FINAL_RESULT = 9;

}
