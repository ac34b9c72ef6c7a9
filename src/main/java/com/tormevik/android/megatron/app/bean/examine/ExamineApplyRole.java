package com.tormevik.android.megatron.app.bean.examine;

/**
 * 审批申请角色
 */
public interface ExamineApplyRole {
	// 企业角色
	int ROLE_ENT = 1;
	// 司机角色
	int ROLE_DRIVER = 2;
	// 所有角色
	int ROLE_ALL = 3;
}
