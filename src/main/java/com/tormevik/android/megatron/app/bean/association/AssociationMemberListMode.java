package com.tormevik.android.megatron.app.bean.association;

/**
 * 协会会员列表模式
 */
public interface AssociationMemberListMode {
	/** 默认模式 */
	int MODE_DEFAULT = 1;

	/** 单选选择模式 */
	int MODE_SELECT_SINGLE = 2;

	/** 多选选择模式 */
	int MODE_SELECT_MORE = 3;

	/**
	 * 默认的多选模式
	 */
	int SOURCE_MORE_DEFAULT = 0;

	/**
	 * 设置免费会员时的多选模式
	 */
	int SOURCE_MORE_SETTING_FREE_MEMBER = 1;
}
